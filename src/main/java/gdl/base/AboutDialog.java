/*
 * Builds a small AWT about dialog with a bold title, three text lines and an OK button, and closes
 * it from either the button or the window frame. The constructor calls initComponents, which fills
 * the dialog's default BorderLayout with a title panel (north), a text panel (center) and a button
 * panel (south), then sizes the window. Both close paths hide the dialog and then dispose it.
 */
package gdl.base;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog showing a intro message
 */
public class AboutDialog extends Dialog {

    /**
     * Creates new form AboutDialog
     */
    public AboutDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // Runs after super so the dialog window exists before panels are added to it.
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        btnHide = new JButton();

        // An AWT Dialog does nothing on its close box by default, so this listener is what lets
        // the window frame close the dialog.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // Three rows with columns computed from the count, so the three labels stack in one column
        // with 5 pixels between them.
        jPanel1.setLayout(new GridLayout(3, 0, 0, 5));

        jLabel4.setText("Version 1.0.1");
        jPanel1.add(jLabel4);

        jLabel3.setText("created by Alex Rivera & Sam Lindqvist");
        jPanel1.add(jLabel3);

        jLabel2.setText("Animated exploration of dynamic graphs with radial layout.");
        jPanel1.add(jLabel2);

        add(jPanel1, BorderLayout.CENTER);

        // An etched outline plus 5 pixels of inner padding on every side frames the title.
        jPanel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 18));
        jLabel1.setText("Graph Explorer");
        jPanel2.add(jLabel1);

        add(jPanel2, BorderLayout.NORTH);

        btnHide.setText("OK");
        btnHide.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnHideActionPerformed(evt);
            }
        });

        jPanel3.add(btnHide);

        add(jPanel3, BorderLayout.SOUTH);

        // Sizes the dialog to its panels' preferred sizes, so it has to come after every add.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnHideActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnHideActionPerformed
        setVisible(false);
        // Disposing after hiding frees the window's native resources; the OK button and the close
        // box both end this way.
        dispose();
    }//GEN-LAST:event_btnHideActionPerformed

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the dialog on the event dispatch thread; because it is modal, setVisible blocks
        // there until the dialog closes.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new AboutDialog(new Frame(), true).setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnHide;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    // End of variables declaration//GEN-END:variables
}
