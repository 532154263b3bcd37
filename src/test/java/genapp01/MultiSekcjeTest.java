/*
 * Exercises the multisections m_regon_i and d7_i through the choice groups ra11:0 and ra12:0 and
 * the add buttons. The tests check panel counts, section counters and the view's maps. It shares
 * the running application and the helpers of GenApp01AppTest. Before each test both groups are
 * reset to the values under which the sections are switched off.
 */
package genapp01;

import static genapp01.GenApp01AppTest.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JScrollPane;

import org.junit.Before;
import org.junit.Test;

/**
 * ra11:0 and ra12:0 switch the multisections m_regon_i and d7_i, whose buttons add
 * sections from the templates up to their maximum.
 */
public class MultiSekcjeTest {

    @Before
    public void startBezSekcji() throws Exception {
        // Returns quickly if the application is already running.
        uruchom();
        wybierz("ra11:0", "0");
        // With ra11:0 at 0 every section is removed, so each test starts with no sections.
        wybierz("ra12:0", "1");
    }

    static MultiSekcjaData sekcja(String nazwa) {
        return (MultiSekcjaData)GenApp01View.getMultiSectionMap().get(nazwa);
    }

    static JButton przycisk(String nazwa) {
        return GenApp01View.multiButtonMap.get(nazwa);
    }

    static int liczbaPaneli(String nazwa) {
        // The scroll pane is the last child of the button's grandparent, and its view holds the
        // section panels, as in addSection.
        Container strona = przycisk(nazwa).getParent().getParent();
        JScrollPane scroll = (JScrollPane)strona.getComponent(strona.getComponentCount() - 1);
        return ((Container)scroll.getViewport().getView()).getComponentCount();
    }

    static void dodaj(String nazwa) throws Exception {
        naEDT(() -> przycisk(nazwa).doClick());
    }

    @Test
    public void brakDzialalnosciBlokujeIUsuwaSekcje() throws Exception {
        // Choosing many units adds the first m_regon_i section by itself, so one click makes two
        // panels, while d7_i gets its only panel from the click.
        wybierz("ra11:0", "1");
        wybierz("ra12:0", "2");
        dodaj("m_regon_i");
        dodaj("d7_i");
        assertTrue(przycisk("d7_i").isEnabled());
        assertEquals(2, liczbaPaneli("m_regon_i"));
        assertEquals(1, liczbaPaneli("d7_i"));

        wybierz("ra11:0", "0");
        for (String nazwa : new String[] {"m_regon_i", "d7_i"}) {
            assertFalse(przycisk(nazwa).isEnabled());
            // The component next to the button, child 1 of its parent, is switched off together
            // with it.
            assertFalse(przycisk(nazwa).getParent().getComponent(1).isEnabled());
            assertEquals(0, liczbaPaneli(nazwa));
            assertEquals(0, sekcja(nazwa).getNumOfFields());
            assertEquals(Integer.valueOf(0), sekcja(nazwa).getDispNumSekcji());
        }
        // Removed sections' ids must disappear from the component, data, colour and page maps
        // alike.
        for (String id : new String[] {"regon_i:0", "regon_i:1", "d7_nazwa:0"}) {
            assertNull(GenApp01View.getGUIFieldMap().get(id));
            assertNull(GenApp01View.getDataFieldMap().get(id));
            assertNull(GenApp01View.defaultComponentBkColorMap.get(id));
            assertFalse(((ArrayList)GenApp01View.getPageContentsMap().get("Jednostki lokalne")).contains(id));
        }
        assertFalse(((ArrayList)GenApp01View.getPageContentsMap().get("Dzial 7")).contains("d7_nazwa:0"));

        // activity back on: d7_i is enabled and ra12:0 (many units) is applied again
        wybierz("ra11:0", "1");
        assertTrue(przycisk("d7_i").isEnabled());
        assertTrue(przycisk("m_regon_i").isEnabled());
        // Only the automatic first section returns, not the one added by clicking.
        assertEquals(1, liczbaPaneli("m_regon_i"));
    }

    @Test
    public void wieleJednostekDodajePierwszaSekcje() throws Exception {
        wybierz("ra11:0", "1");
        assertFalse(przycisk("m_regon_i").isEnabled());
        wybierz("ra12:0", "2");
        assertTrue(przycisk("m_regon_i").isEnabled());
        assertTrue(przycisk("m_regon_i").getParent().getComponent(1).isEnabled());
        assertNotNull(pole("regon_i:0"));
        assertEquals("", wartosc("regon_i:0"));
        assertTrue(((ArrayList)GenApp01View.getPageContentsMap().get("Jednostki lokalne")).contains("regon_i:0"));
        assertEquals("regon_i:0", sekcja("m_regon_i").getFieldName(0));

        // chosen again: the first section is not added twice
        wybierz("ra12:0", "2");
        // A second choice of the same value keeps a single panel.
        assertEquals(1, liczbaPaneli("m_regon_i"));

        wybierz("ra12:0", "1");
        assertFalse(przycisk("m_regon_i").isEnabled());
        assertEquals(0, liczbaPaneli("m_regon_i"));
        assertNull(pole("regon_i:0"));
    }

    @Test
    public void przyciskDodajeSekcjeDoMaksimum() throws Exception {
        dodaj("d7_i");
        // While ra11:0 is 0 the button is disabled and its click is ignored.
        assertEquals("disabled button adds nothing", 0, liczbaPaneli("d7_i"));
        wybierz("ra11:0", "1");
        // Four clicks leave three sections, so the count stops at the maximum and the last section
        // gets index 2.
        for (int i = 0; i < 4; i++) {
            dodaj("d7_i");
        }
        assertEquals(3, liczbaPaneli("d7_i"));
        assertEquals(Integer.valueOf(3), sekcja("d7_i").getDispNumSekcji());
        assertNotNull(pole("d7_nazwa:2"));
        assertNotNull(GenApp01View.getDataFieldMap().get("d7_nazwa:2"));
        assertNull(pole("d7_nazwa:3"));
    }
}
