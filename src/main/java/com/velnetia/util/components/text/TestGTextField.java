/*
 * Builds a test window that drives two text components, a GTextField and a GEditorField, from one
 * set of controls and shows their state. jbInit creates the borders, sizes, handlers and layout,
 * and the constructor then shows the frame and loads the initial mode, limits, separator and tag.
 * Mode buttons, the contextual-menu check box and the separator, tag and limit boxes always push
 * the same setting to both fields. The nibble-length box is fed only by the text field's
 * value-changed callback. The max box shows the limit of whichever field last gained focus.
 */
package com.velnetia.util.components.text;

import com.velnetia.util.components.ValueChangedListener;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class TestGTextField extends JFrame implements ValueChangedListener {

    JPanel mainPanel = new JPanel();

    BorderLayout frameLayout = new BorderLayout();
    /**
     * Single-line field placed NORTH in aidPanel with a fixed 25-pixel height; it is the only
     * component that reports value changes back to this frame.
     */
    GTextField textField = new GTextField();

    JPanel titlePanel = new JPanel();

    JPanel aidPanel = new JPanel();

    BorderLayout mainLayout = new BorderLayout();

    JLabel titleJLabel = new JLabel();

    BorderLayout aidLayout = new BorderLayout();
    ButtonGroup viewModeButtonGroup = new ButtonGroup();
    ButtonGroup modeButtonGroup = new ButtonGroup();
    /**
     * Read-only display, disabled in jbInit and written only by fieldValueChanged.
     */
    JTextField nibbleLenField = new JTextField();
    JLabel nibbleLenLabel = new JLabel();
    JPanel closePanel = new JPanel();
    JButton closeButton = new JButton();
    JLabel maxNibbleLen = new JLabel();
    JTextField maxNibbleSizeField = new JTextField();
    /**
     * Editor placed CENTER in aidPanel, so it takes all the height the text field and close bar
     * leave free.
     */
    GEditorField editorField = new GEditorField();
    JPanel dumpPanel = new JPanel();
    JButton editorFieldDumpButton = new JButton();
    JButton textFieldDumpButton = new JButton();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Shared by both fields: the focusGained handlers overwrite it with the focused field's limit,
     * and focusLost applies its value to both fields.
     */
    JTextField maxSizeField = new JTextField();
    JLabel maxLen = new JLabel();

    javax.swing.border.Border border1;
    javax.swing.border.TitledBorder titledBorder1;
    JPanel lengthPanel = new JPanel();
    javax.swing.border.Border border2;
    javax.swing.border.TitledBorder titledBorder2;
    JPanel modePanel = new JPanel();
    javax.swing.border.Border border3;
    javax.swing.border.TitledBorder titledBorder3;
    ButtonGroup viewModeButtonGroup1 = new ButtonGroup();
    JRadioButton mixedHexaASCIIButton = new JRadioButton();
    JRadioButton ASCIINibbleButton = new JRadioButton();
    JRadioButton FullButton = new JRadioButton();
    JRadioButton digitButton = new JRadioButton();
    JRadioButton hexaButton = new JRadioButton();
    javax.swing.border.Border border4;
    javax.swing.border.Border border5;
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel titleJLabel1 = new JLabel();
    JLabel separatorLabel = new JLabel();
    JTextPane separatorTextPane = new JTextPane();
    JLabel tagLabel = new JLabel();
    JTextPane tagTextPane = new JTextPane();
    JCheckBox allowContextualCheckBox = new JCheckBox();

    //Construct the frame
    public TestGTextField() {

        // Without this mask processWindowEvent would not receive WINDOW_CLOSING unless a window
        // listener were added, and closing the window would not end the program.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        } catch (Exception e) {
            // A failure in jbInit is only printed, so the frame is still sized and shown with
            // whatever parts were built before the exception.
            e.printStackTrace();
        }

        // Overrides the 400x300 size from jbInit's setBounds but keeps its 200,200 location;
        // 470x480 matches mainPanel's preferred size.
        this.setSize(470, 480);
        this.setVisible(true);

        // The mixed mode is the mode of the "mixed Hexa/ASCII" button, so selecting that button
        // here keeps the radio group in step with the fields set just below. setSelected does not
        // fire the button's action listener, so the modes have to be set explicitly.
        mixedHexaASCIIButton.setSelected(true);
        // Only the check mark is set; the fields' contextual-menu flag is changed only when the
        // box is clicked.
        allowContextualCheckBox.setSelected(true);

        textField.setMode(GMode.TYPE_MIXTED_HEXA_ASCII_MODE);
        editorField.setMode(GMode.TYPE_MIXTED_HEXA_ASCII_MODE);
        // The limit, separator and tag boxes start from the text field's values, on the assumption
        // that both fields share them.
        maxNibbleSizeField.setText(String.valueOf(textField.getMaxLength(1)));
        separatorTextPane.setText(textField.getOutputSeparator());
        tagTextPane.setText(String.valueOf(textField.getHexaTag()));
     }


    /**
     * Both fields always get the same mode.
     */
    void ASCIINibbleButton_actionPerformed(ActionEvent e) {
        textField.setMode(GMode.TYPE_ASCII_NIBBLE_MODE);
        editorField.setMode(GMode.TYPE_ASCII_NIBBLE_MODE);
    }

    void FullButton_actionPerformed(ActionEvent e) {
        textField.setMode(GMode.TYPE_FULL_MODE);
        editorField.setMode(GMode.TYPE_FULL_MODE);
    }

    /**
     * Runs after the click has toggled the box, so isSelected gives the new state.
     */
    void allowContextualCheckBox_actionPerformed(ActionEvent e) {
        textField.setAllowedContextualMenuFlag(allowContextualCheckBox.isSelected());
        editorField.setAllowedContextualMenuFlag(allowContextualCheckBox.isSelected());
    }

    /**
     * dispose alone would only release the window; the exit ends the program as window closing
     * does.
     */
    void closeButton_actionPerformed(ActionEvent e) {
        dispose();
        System.exit(0);
   }

    void digitButton_actionPerformed(ActionEvent e) {
        textField.setMode(GMode.TYPE_DIGIT_MODE);
        editorField.setMode(GMode.TYPE_DIGIT_MODE);
    }

    /**
     * Prints the editor's nibble text through its dump method; the button sits CENTER in dumpPanel
     * below the text-field dump button.
     */
    void editorFieldDumpButton_actionPerformed(ActionEvent e) {
        editorField.getNibbleText().dump();
    }

    /**
     * Lets the max box show and edit the editor's limit; if focus comes from the max box, its
     * focusLost runs first, applying the typed value to both fields before this overwrites the
     * display.
     */
    void editorField_focusGained(FocusEvent e) {
        maxSizeField.setText(String.valueOf(editorField.getMaxLength(0)));
    }

    /* to test the fields listener */
    public void fieldValueChanged(EventObject eo) {
        // Reached only through the listener registered on textField in jbInit, so the nibble
        // length shown is always the text field's, never the editor's.
        int l = textField.getLength(1);
        nibbleLenField.setText(String.valueOf(l));
    }

    void hexaButton_actionPerformed(ActionEvent e) {
        textField.setMode(GMode.TYPE_HEXA_MODE);
        editorField.setMode(GMode.TYPE_HEXA_MODE);
    }

    //Component initialization
    private void jbInit() throws Exception {
        // border1, border3, border5, titledBorder3 and the two view-mode groups are created or
        // declared but never attached; only titledBorder2 and border4 are placed on panels.
        border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
        titledBorder1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(142, 142, 142)),"ViewMode");
        border2 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(142, 142, 142));
        titledBorder2 = new TitledBorder(border2,"Length values");
        border3 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(142, 142, 142));
        titledBorder3 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(142, 142, 142)),"Mode");
        border4 = BorderFactory.createCompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(142, 142, 142)),"Mode"),BorderFactory.createEmptyBorder(0,10,0,0));
        border5 = BorderFactory.createCompoundBorder(titledBorder1,BorderFactory.createEmptyBorder(0,10,0,0));
        textField.setBorder(BorderFactory.createEtchedBorder());
        textField.setMaximumSize(new Dimension(1024, 25));
        textField.setMinimumSize(new Dimension(0, 25));
        textField.setPreferredSize(new Dimension(400, 25));
        // The text field's focus handler mirrors the editor's, so the max box follows whichever
        // field the user last entered.
        textField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                textField_focusGained(e);
            }
        });
        // Registers this frame so fieldValueChanged runs when the text field's content changes.
        textField.addTextValueChangedListener(this);
        mainPanel.setLayout(mainLayout);
        // Null layout: every child of titlePanel, and of lengthPanel below, is placed only by its
        // setBounds rectangle, so a child without bounds stays invisible.
        titlePanel.setLayout(null);
        titlePanel.setMaximumSize(new Dimension(1024, 235));
        titlePanel.setMinimumSize(new Dimension(1024, 235));
        titlePanel.setPreferredSize(new Dimension(1024, 235));
        titleJLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 38));
        titleJLabel.setText("VELNETIA");
        titleJLabel.setBounds(new Rectangle(48, 0, 194, 55));
        aidPanel.setLayout(aidLayout);
        mainLayout.setHgap(10);
        // Disabled because it only displays the length computed by the text field.
        nibbleLenField.setEnabled(false);
        nibbleLenField.setBounds(new Rectangle(103, 49, 34, 24));
        nibbleLenLabel.setText("nibble Length :");
        nibbleLenLabel.setBounds(new Rectangle(11, 49, 88, 24));
        closePanel.setMaximumSize(new Dimension(1024, 40));
        closePanel.setMinimumSize(new Dimension(0, 40));
        closePanel.setPreferredSize(new Dimension(0, 40));
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeButton_actionPerformed(e);
            }
        });
        maxNibbleLen.setText("max Nibble");
        maxNibbleLen.setBounds(new Rectangle(202, 23, 65, 24));
        maxNibbleSizeField.setBounds(new Rectangle(220, 49, 34, 24));
        // Limit and text boxes apply their value only when focus leaves them, not on each
        // keystroke or on Enter.
        maxNibbleSizeField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                maxNibbleSizeField_focusLost(e);
            }
        });
        editorField.setPreferredSize(new Dimension(400, 30));
        editorField.setMaximumSize(new Dimension(1024, 768));
        editorField.setBorder(BorderFactory.createEtchedBorder());
        editorField.setMinimumSize(new Dimension(0, 30));
        editorField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                editorField_focusGained(e);
            }
        });
        aidLayout.setVgap(5);
        editorFieldDumpButton.setText("dump");
        editorFieldDumpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editorFieldDumpButton_actionPerformed(e);
            }
        });
        textFieldDumpButton.setText("dump");
        textFieldDumpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                textFieldDumpButton_actionPerformed(e);
            }
        });
        dumpPanel.setLayout(borderLayout1);
        maxSizeField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                maxSizeField_focusLost(e);
            }
        });
        maxSizeField.setBounds(new Rectangle(162, 49, 34, 24));
        maxLen.setText("max");
        lengthPanel.setBorder(titledBorder2);
        lengthPanel.setBounds(new Rectangle(5, 97, 285, 91));
        lengthPanel.setLayout(null);
        modePanel.setBorder(border4);
        modePanel.setBounds(new Rectangle(294, 26, 169, 162));
        // Left-aligned flow with no vertical gap stacks the five radio buttons in the
        // 169-pixel-wide panel, one per row, since each label is too wide to share a row.
        modePanel.setLayout(flowLayout1);
        mixedHexaASCIIButton.setText("mixed Hexa/ASCII");
        mixedHexaASCIIButton.setActionCommand("mixed Hexa/ASCII");
        mixedHexaASCIIButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mixedHexaASCIIButton_actionPerformed(e);
            }
        });
        ASCIINibbleButton.setText("ASCII (nibble)");
        ASCIINibbleButton.setActionCommand("mixed Hexa/ASCII");
        ASCIINibbleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ASCIINibbleButton_actionPerformed(e);
            }
        });
        FullButton.setText("No restrictions");
        FullButton.setActionCommand("No restrictions");
        FullButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                FullButton_actionPerformed(e);
            }
        });
        digitButton.setText("digits");
        digitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                digitButton_actionPerformed(e);
            }
        });
        hexaButton.setText("hexadecimal");
        hexaButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                hexaButton_actionPerformed(e);
            }
        });
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setVgap(0);
        mainPanel.setMaximumSize(new Dimension(1024, 768));
        mainPanel.setMinimumSize(new Dimension(100, 100));
        mainPanel.setPreferredSize(new Dimension(470, 480));
        titleJLabel1.setBounds(new Rectangle(77, 45, 187, 49));
        titleJLabel1.setText("Test field");
        titleJLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 38));
        separatorLabel.setText("Separator :");
        separatorLabel.setBounds(new Rectangle(149, 198, 67, 25));
        separatorTextPane.setBorder(BorderFactory.createEtchedBorder());
        separatorTextPane.setText(" ");
        separatorTextPane.setBounds(new Rectangle(217, 198, 77, 25));
        separatorTextPane.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                separatorTextPane_focusLost(e);
            }
        });
        tagLabel.setText("tag :");
        tagTextPane.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                tagTextPane_focusLost(e);
            }
        });
        tagTextPane.setText(" ");
        tagTextPane.setBorder(BorderFactory.createEtchedBorder());
        tagTextPane.setBounds(new Rectangle(351, 198, 27, 25));
        allowContextualCheckBox.setText("contextual menu");
        allowContextualCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                allowContextualCheckBox_actionPerformed(e);
            }
        });
        // The content pane is a BorderLayout by default, so mainPanel is registered CENTER here.
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(aidPanel, BorderLayout.CENTER);
        aidPanel.add(textField, BorderLayout.NORTH);
        aidPanel.add(closePanel, BorderLayout.SOUTH);
        closePanel.add(closeButton, null);
        aidPanel.add(editorField, BorderLayout.CENTER);
        mainPanel.add(dumpPanel, BorderLayout.EAST);
        dumpPanel.add(textFieldDumpButton, BorderLayout.NORTH);
        dumpPanel.add(editorFieldDumpButton, BorderLayout.CENTER);
        mainPanel.add(titlePanel, BorderLayout.NORTH);
        titlePanel.add(modePanel, null);
        modePanel.add(mixedHexaASCIIButton, null);
        modePanel.add(ASCIINibbleButton, null);
        modePanel.add(hexaButton, null);
        modePanel.add(digitButton, null);
        modePanel.add(FullButton, null);
        titlePanel.add(titleJLabel, null);
        titlePanel.add(lengthPanel, null);
        lengthPanel.add(nibbleLenField, null);
        lengthPanel.add(maxNibbleSizeField, null);
        lengthPanel.add(maxNibbleLen, null);
        lengthPanel.add(maxLen, null);
        lengthPanel.add(maxSizeField, null);
        lengthPanel.add(nibbleLenLabel, null);
        titlePanel.add(separatorTextPane, null);
        titlePanel.add(tagLabel, null);
        titlePanel.add(tagTextPane, null);
        titlePanel.add(separatorLabel, null);
        titlePanel.add(allowContextualCheckBox, null);
        titlePanel.add(titleJLabel1, null);
        // Grouping the five mode buttons keeps only one selected, matching the single mode each
        // field holds.
        modeButtonGroup.add(mixedHexaASCIIButton);
        modeButtonGroup.add(ASCIINibbleButton);
        modeButtonGroup.add(FullButton);
        modeButtonGroup.add(hexaButton);
        modeButtonGroup.add(digitButton);
        // Replacing the layout manager drops the constraint recorded for mainPanel, so the next
        // line adds it again to register it CENTER with the new BorderLayout.
        getContentPane().setLayout(borderLayout3);
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);

        // Only the location survives; the constructor resizes the frame afterwards.
        this.setBounds(200, 200, 400, 300);
        maxLen.setBounds(new Rectangle(166, 23, 31, 24));
        tagLabel.setBounds(new Rectangle(317, 198, 27, 25));
        allowContextualCheckBox.setBounds(new Rectangle(10, 198, 124, 25));
    }

    /**
     * The constructor shows the frame itself, so creating it is all that main needs to do.
     */
    public static void main(String[] args){
        new TestGTextField();
    }

    /**
     * An empty field means no nibble limit, sent as Integer.MAX_VALUE. Any other text goes to
     * Integer.parseInt; text that is no decimal int is replaced by the limit in force. The same
     * limit goes to both fields.
     */
    void maxNibbleSizeField_focusLost(FocusEvent e) {
        // Example: "12" sets a 12-nibble limit on both fields; "" sends Integer.MAX_VALUE; "1x"
        // makes parseInt throw, so the box reverts to the text field's limit and nothing is
        // applied.
        String val = maxNibbleSizeField.getText();
        int hexlen = Integer.MAX_VALUE;
        try {
            if (val.length() > 0)  hexlen = Integer.parseInt(maxNibbleSizeField.getText());
        } catch (NumberFormatException nfe) {
            // The revert reads the text field only, on the assumption that both fields hold the
            // same nibble limit.
            maxNibbleSizeField.setText(String.valueOf(textField.getMaxLength(1)));
            return;
        }
        textField.setMaxLength(hexlen, 1);
        editorField.setMaxLength(hexlen, 1);
    }

    /**
     * An empty field sends -1 rather than MAX_VALUE as in the nibble handler; text that is no
     * decimal int is replaced by the limit in force. The value applies to both fields, even
     * though the box shows the limit of whichever field last gained focus.
     */
    void maxSizeField_focusLost(FocusEvent e) {
        // Example: "40" sends 40 to both fields, "" sends -1, and "4 0" fails parsing, so the box
        // is reset and neither field changes.
        String val = maxSizeField.getText();
        int hexlen = -1;
        try {
            if (val.length() > 0)  hexlen = Integer.parseInt(maxSizeField.getText());
        } catch (NumberFormatException nfe) {
            // On bad input the box reverts to the text field's limit even if it last showed the
            // editor's.
            maxSizeField.setText(String.valueOf(textField.getMaxLength(0)));
            return;
        }
        textField.setMaxLength(hexlen, 0);
        editorField.setMaxLength(hexlen, 0);
    }

    /**
     * The mixed mode goes with the "mixed Hexa/ASCII" button, which is wired to this handler.
     */
    void mixedHexaASCIIButton_actionPerformed(ActionEvent e) {
        textField.setMode(GMode.TYPE_MIXTED_HEXA_ASCII_MODE);
        editorField.setMode(GMode.TYPE_MIXTED_HEXA_ASCII_MODE);
    }

    //Overriden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // The superclass runs the frame's default close handling first; the exit then ends the
        // program instead of leaving it running with no visible window.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.out.println("End of the test !");
            System.exit(0);
        }
    }


    /**
     * The separator is applied as typed, even when empty. The fields' own setters redraw
     * already-entered text with the new separator.
     */
    void separatorTextPane_focusLost(FocusEvent e) {
        // An empty pane gives "", which is applied as the separator.
        String t = separatorTextPane.getText();
        textField.setOutputSeparator(t);
        editorField.setOutputSeparator(t);
        // refresh(true) is called after both setters so already-entered text is redrawn with the
        // new separator.
        textField.refresh(true);
        editorField.refresh(true);
    }

    void tagTextPane_focusLost(FocusEvent e) {
        String t = tagTextPane.getText();
        // Only the first character becomes the tag, so "#x" sets '#'; an empty pane changes
        // nothing and the box stays empty.
        if (t.length() > 0) {
             textField.setHexaTag(t.charAt(0));
            editorField.setHexaTag(t.charAt(0));
            textField.refresh(true);
            editorField.refresh(true);
        }
    }

    void textFieldDumpButton_actionPerformed(ActionEvent e) {
        // Same dump as the editor button, taken from the text field's nibble text.
        textField.getNibbleText().dump();
    }

    void textField_focusGained(FocusEvent e) {
        // Shows the text field's limit in the shared max box while that field has focus.
        maxSizeField.setText(String.valueOf(textField.getMaxLength(0)));
     }
}
