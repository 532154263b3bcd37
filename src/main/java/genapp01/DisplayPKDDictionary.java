package genapp01;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jxl.Sheet;

/*
 * Okno slownika PKD: kody i nazwy z arkusza PKD_Z06. Wybrany kod trafia do pola fieldId,
 * jego nazwa do pola fieldDescId.
 */
public class DisplayPKDDictionary extends JDialog {

    // Static, so DisplayGminyDictionary.fieldId names these same fields; only one modal dialog
    // is open at a time.
    public static String fieldId;
    public static String fieldDescId;
    private String slownikId;
    private JTable tabela;

    public DisplayPKDDictionary(Frame parent) {
        this(parent, "PKD_Z06");
    }

    protected DisplayPKDDictionary(Frame parent, String slownikId) {
        super(parent, "Słownik ".concat(slownikId), true);
        this.slownikId = slownikId;
        // Row 0 of the sheet is a header; column 0 holds the code, column 1 the name.
        // Without an open workbook the table stays empty.
        Sheet sheet = Dictionary.isWorkbookOpen ? Dictionary.workbook.getSheet(slownikId) : null;
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Kod", "Nazwa"}, 0);
        for (Integer row = 1; sheet != null && row < sheet.getRows(); row++) {
            model.addRow(new Object[] {sheet.getCell(0, row).getContents(), sheet.getCell(1, row).getContents()});
        }
        tabela = new JTable(model);
        tabela.setDefaultEditor(Object.class, null);
        tabela.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    myWybierzHandler();
                }
            }
        });
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                myWybierzHandler();
            }
        });
        getContentPane().add(new JScrollPane(tabela), BorderLayout.CENTER);
        getContentPane().add(okButton, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    private void myWybierzHandler() {
        if (tabela.getSelectedRow() < 0) {
            return;
        }
        String kod = (String)tabela.getValueAt(tabela.getSelectedRow(), 0);
        Hashtable dataMap = GenApp01View.getDataFieldMap();
        MyFocusListener.updateDataField(dataMap, fieldId, kod);
        MyFocusListener.updateDataField(dataMap, fieldDescId, GenApp01View.slownik.GetValueFromDictionary(slownikId, kod));
        GenApp01View.displayField(fieldId);
        GenApp01View.displayField(fieldDescId);
        setVisible(false);
    }
}
