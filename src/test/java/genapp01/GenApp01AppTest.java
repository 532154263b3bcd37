/*
 * Starts the whole application once per JVM and waits until the model values are shown. It then
 * drives the window through the view's static maps on the event thread: switching pages, moving
 * focus, typing, clicking choice groups and answering the exit question. The helpers are static so
 * that MultiSekcjeTest can import and reuse them. Effects that arrive later, such as focus changes
 * and dialogs, are awaited by polling.
 */
package genapp01;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The application started as main starts it, driven through its registered components.
 * Run in name order: the start test sorts first, since later tests edit the values that it shows.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GenApp01AppTest {

    @BeforeClass
    public static void uruchom() throws Exception {
        // A view that already exists means another test class started the application, so it is
        // not started twice.
        if (GenApp01App.getApplicationView() == null) {
            GenApp01App.main(new String[0]);
        }
        // loadData fills sequenceList, so a non-empty list means the model has been read.
        czekaj(() -> !GenApp01View.getSequenceList().isEmpty());
        // An empty task run with invokeAndWait returns only after the events queued before it, so
        // the tests start on a settled window.
        naEDT(() -> { });
    }

    interface Warunek {
        boolean spelniony() throws Exception;
    }

    static void czekaj(Warunek warunek) throws Exception {
        // Polls up to 200 times at 50 ms, about ten seconds, then asserts once more, so a
        // condition that is never met fails the test.
        for (int i = 0; i < 200 && !warunek.spelniony(); i++) {
            Thread.sleep(50);
        }
        assertTrue(warunek.spelniony());
    }

    static void naEDT(Runnable r) throws Exception {
        // Callers must be on the test thread, since invokeAndWait cannot be called from the event
        // thread itself.
        SwingUtilities.invokeAndWait(r);
    }

    static JTextField pole(String id) {
        return (JTextField)GenApp01View.getGUIFieldMap().get(id);
    }

    static String wartosc(String id) {
        return ((GenApp01DataField)GenApp01View.getDataFieldMap().get(id)).getValue();
    }

    // Clicks the choice group's checkbox named "id=value".
    static void wybierz(String id, String value) throws Exception {
        naEDT(() -> {
            Enumeration<AbstractButton> buttons = ((ButtonGroup)GenApp01View.getGUIFieldMap().get(id)).getElements();
            while (buttons.hasMoreElements()) {
                AbstractButton button = buttons.nextElement();
                if (button.getName().equals(id + "=" + value)) {
                    button.doClick();
                }
            }
        });
    }

    static <T> T znajdz(Container c, Class<T> klasa, String tekst) {
        for (Component k : c.getComponents()) {
            // The text is compared only when tekst is not null, through a cast to AbstractButton,
            // so a search by text works only for button classes.
            if (klasa.isInstance(k) && (tekst == null || tekst.equals(((AbstractButton)k).getText()))) {
                return klasa.cast(k);
            }
            if (k instanceof Container && znajdz((Container)k, klasa, tekst) != null) {
                return znajdz((Container)k, klasa, tekst);
            }
        }
        return null;
    }

    static Component strona(String nazwa) {
        // Finds a page by name among trescPanel's children, or returns null.
        for (Component c : GenApp01View.trescPanel.getComponents()) {
            if (nazwa.equals(c.getName())) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void aplikacjaPoStarciePokazujeStronyIWartosciModelu() {
        // Two labels plus four pages.
        assertEquals(6, GenApp01View.trescPanel.getComponentCount());
        assertTrue(strona("Dane jednostki").isVisible());
        assertFalse(strona("Działalność").isVisible());
        assertEquals("123456785", pole("regon:0").getText());
        assertEquals("12", pole("liczba:0").getText());
    }

    @Test
    public void zamkniecieOknaPytaOWyjscie() throws Exception {
        Window okno = GenApp01App.getApplication().getMainFrame();
        // Sent with invokeLater because the question is a modal dialog, which would block
        // invokeAndWait until it closed.
        SwingUtilities.invokeLater(() -> okno.dispatchEvent(new WindowEvent(okno, WindowEvent.WINDOW_CLOSING)));
        JDialog pytanie = czekajNaPytanie();
        naEDT(() -> znajdz(pytanie, JButton.class, "NIE").doClick());
        czekaj(() -> !pytanie.isShowing());
        // Answering NIE keeps the main window open.
        assertTrue(okno.isShowing());

        AtomicReference<Boolean> wynik = new AtomicReference<Boolean>();
        // The first exit listener is asked directly, so the TAK answer shows in wynik without
        // closing the window. It is called later for the same modal reason.
        SwingUtilities.invokeLater(() -> wynik.set(GenApp01App.getApplication().getExitListeners()[0].canExit(new EventObject(okno))));
        JDialog drugie = czekajNaPytanie();
        naEDT(() -> znajdz(drugie, JButton.class, "TAK").doClick());
        czekaj(() -> Boolean.TRUE.equals(wynik.get()));
    }

    private static JDialog czekajNaPytanie() throws Exception {
        AtomicReference<JDialog> pytanie = new AtomicReference<JDialog>();
        czekaj(() -> {
            for (Window w : Window.getWindows()) {
                // The exit question is recognised by its title among the windows showing.
                if (w.isShowing() && w instanceof JDialog && "Wyjście z aplikacji".equals(((JDialog)w).getTitle())) {
                    pytanie.set((JDialog)w);
                }
            }
            return pytanie.get() != null;
        });
        return pytanie.get();
    }

    @Test
    public void wyborStronyJaPokazuje() throws Exception {
        JList lista = znajdz(GenApp01App.getApplication().getMainFrame().getContentPane(), JList.class, null);
        naEDT(() -> lista.setSelectedValue("Działalność", false));
        assertTrue(strona("Działalność").isVisible());
        assertFalse(strona("Dane jednostki").isVisible());
        naEDT(() -> lista.setSelectedValue("Dane jednostki", false));
        assertTrue(strona("Dane jednostki").isVisible());
    }

    @Test
    public void opuszczeniePolaZapisujeWartosc() throws Exception {
        // A value is stored only when the focus leaves its field. Moving to liczba:0 stores
        // regon:0, and moving back stores liczba:0.
        przeniesFokus("regon:0");
        naEDT(() -> pole("regon:0").setText("987654321"));
        przeniesFokus("liczba:0");
        naEDT(() -> pole("liczba:0").setText("7.25"));
        przeniesFokus("regon:0");
        assertEquals("987654321", wartosc("regon:0"));
        assertEquals("7.25", wartosc("liczba:0"));
    }

    static void przeniesFokus(String id) throws Exception {
        naEDT(() -> {
            GenApp01App.getApplication().getMainFrame().toFront();
            pole(id).requestFocus();
        });
        // Focus moves asynchronously, so the helper polls until the field owns it.
        czekaj(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == pole(id));
    }

    @Test
    public void enterPrzenosiFokus() throws Exception {
        przeniesFokus("regon:0");
        // postActionEvent fires the field's action as the Enter key does.
        naEDT(() -> pole("regon:0").postActionEvent());
        czekaj(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == pole("liczba:0"));
    }

    @Test
    public void przecinekWPoluLiczbowymStajeSieKropka() throws Exception {
        JTextField liczba = pole("liczba:0");
        naEDT(() -> {
            liczba.setText("3,5");
            // A released comma key is dispatched straight to the field. The text is expected to
            // have its comma turned into a dot.
            liczba.dispatchEvent(new KeyEvent(liczba, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_COMMA, ','));
        });
        assertEquals("3.5", liczba.getText());
    }

    @Test
    public void klikniecieWGrupieZapisujeWartoscIOdswiezaStrone() throws Exception {
        JList lista = znajdz(GenApp01App.getApplication().getMainFrame().getContentPane(), JList.class, null);
        naEDT(() -> lista.setSelectedValue("Działalność", false));
        // a value set behind the page's back shows only when the page is refreshed
        ((GenApp01DataField)GenApp01View.getDataFieldMap().get("ra12:0")).setValue("1");
        // Clicking in ra11:0 must both store its value and refresh the page in view, which makes
        // ra12:0 show the value set above.
        wybierz("ra11:0", "0");
        assertEquals("0", wartosc("ra11:0"));
        ButtonGroup ra12 = (ButtonGroup)GenApp01View.getGUIFieldMap().get("ra12:0");
        assertEquals("ra12:0=1", nazwaWybranego(ra12));
        naEDT(() -> lista.setSelectedValue("Dane jednostki", false));
    }

    static String nazwaWybranego(ButtonGroup grupa) {
        // Name of the first selected button, or null if none is selected.
        Enumeration<AbstractButton> buttons = grupa.getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton button = buttons.nextElement();
            if (button.isSelected()) {
                return button.getName();
            }
        }
        return null;
    }
}
