/*
 * GUI tests that start the application once, then type codes into the view's fields, pick rows in
 * its dictionary dialogs, and check the fields' values, background colours and message label. The
 * helpers move focus away after each change, and all Swing work runs on the event thread while the
 * test thread waits. The tests share the one running view and its static dialogs and dictionary.
 */
package genapp01;

import static genapp01.GenApp01AppTest.*;
import static org.junit.Assert.*;

import com.system2000.gus.reports.validation.ComponentValidator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The dictionary dialogs and the validation of code fields, then Dictionary's rules.
 */
public class SlownikiTest {

    @BeforeClass
    public static void start() throws Exception {
        uruchom();
    }

    // Types the text into the field and leaves it for the next one.
    static void wpisz(String id, String tekst) throws Exception {
        // Focus enters the field first so that moving it to liczba:0 afterwards is a real focus
        // loss, after which the tests read the field's colour and value.
        przeniesFokus(id);
        naEDT(() -> pole(id).setText(tekst));
        przeniesFokus("liczba:0");
    }

    // Clicks the field's dictionary button and chooses the given row of the dialog.
    static void wybierzZeSlownika(String id, JDialog dialog, int wierszy, int wiersz) throws Exception {
        // The dictionary button is taken as the second child of the field's parent container.
        JButton przycisk = (JButton)pole(id).getParent().getComponent(1);
        // invokeLater leaves the test thread free to wait, since a click that opens a modal dialog
        // would not return until it closed.
        SwingUtilities.invokeLater(() -> przycisk.doClick());
        czekaj(() -> dialog.isShowing());
        naEDT(() -> {
            JTable tabela = znajdz(dialog.getContentPane(), JTable.class, null);
            // The row count checks the whole dictionary is listed: 4 rows for PKD, 5 for gminy.
            assertEquals(wierszy, tabela.getRowCount());
            tabela.setRowSelectionInterval(wiersz, wiersz);
            znajdz(dialog.getContentPane(), JButton.class, "OK").doClick();
        });
        // Waiting for the dialog to close lets the chosen row reach the fields before the asserts.
        czekaj(() -> !dialog.isShowing());
    }

    @Test
    public void wyborZeSlownikaWypelniaKodINazwe() throws Exception {
        wpisz("pkd:0", "99.99.Z");
        wybierzZeSlownika("pkd:0", GenApp01View.dispPKDDict, 4, 3);
        assertEquals("62.01.Z", pole("pkd:0").getText());
        assertEquals("62.01.Z", wartosc("pkd:0"));
        assertEquals("Działalność związana z oprogramowaniem", pole("nazwa_pkd:0").getText());
        assertEquals("Działalność związana z oprogramowaniem", wartosc("nazwa_pkd:0"));
        // The default colour shows that picking row 3 cleared the error mark left by 99.99.Z.
        assertEquals(GenApp01View.defaultComponentBkColorMap.get("pkd:0"), pole("pkd:0").getBackground());

        wybierzZeSlownika("ter:0", GenApp01View.dispGminyDict, 5, 0);
        assertEquals("0264011", wartosc("ter:0"));
        assertEquals("Wrocław", pole("nazwa_ter:0").getText());
    }

    @Test
    public void kodSpozaSlownikaOznaczaPole() throws Exception {
        JTextField ter = pole("ter:0");
        // The message label is the second child of trescPanel.
        JLabel komunikat = (JLabel)GenApp01View.trescPanel.getComponent(1);
        wpisz("ter:0", "1465012");
        assertEquals(ComponentValidator.ERROR_COLOR, ter.getBackground());
        // Focus returns to the field so its message shows.
        przeniesFokus("ter:0");
        assertTrue(komunikat.getText().contains("1465012"));

        wpisz("ter:0", "1465011");
        assertEquals(GenApp01View.defaultComponentBkColorMap.get("ter:0"), ter.getBackground());
        przeniesFokus("ter:0");
        assertEquals("", komunikat.getText());

        // an empty field, and a field with no dictionary, are not checked
        wpisz("ter:0", "1465012");
        wpisz("ter:0", "");
        assertEquals(GenApp01View.defaultComponentBkColorMap.get("ter:0"), ter.getBackground());
        wpisz("regon:0", "1465012");
        assertEquals(GenApp01View.defaultComponentBkColorMap.get("regon:0"), pole("regon:0").getBackground());
    }

    @Test
    public void slownikSzukaKoduDokladnieBezNaglowka() {
        Dictionary slownik = GenApp01View.slownik;
        assertTrue(slownik.IsDictCode("GMINY_Z06", "3064011"));
        assertEquals("Poznań", slownik.GetValueFromDictionary("GMINY_Z06", "3064011"));
        // The header text KOD is not a code.
        assertFalse(slownik.IsDictCode("GMINY_Z06", "KOD"));
        // Matching is exact, so a lower-case z fails.
        assertFalse(slownik.IsDictCode("PKD_Z06", "62.01.z"));
        assertNull(slownik.GetValueFromDictionary("PKD_Z06", "62.01"));
    }

    @Test
    public void brakPlikuSlownikaZostawiaGoZamknietym() {
        // isWorkbookOpen is static, so opening the real file again restores it for the other
        // tests.
        Dictionary brak = new Dictionary("data/brak.xls");
        brak.openExcelWorkbook();
        assertFalse(Dictionary.isWorkbookOpen);
        new Dictionary("data/slowniki.xls").openExcelWorkbook();
        assertTrue(Dictionary.isWorkbookOpen);
    }
}
