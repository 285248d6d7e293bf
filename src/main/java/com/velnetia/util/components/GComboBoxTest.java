/*
 * A demonstration window in which four GComboBox instances share values through the registry.
 * Combos 1 and 3 use KEY_1, and combos 2 and 4 use KEY_2. Buttons under combos 1 and 2 add the
 * typed text, remove the selected item, insert the typed text at a given position and cycle the
 * key. Each change reaches the registry through the model's list events, and the registry then
 * reloads every registered model, so the partner combo follows. Go prints both selections and the
 * seeded store, and Properties swaps in a fresh store.
 */
package com.velnetia.util.components;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class GComboBoxTest extends JFrame
{
  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  /**
   * Field initialisers run before the constructor body, so each combo's model is registered under
   * the empty key before cadreProps is installed.
   */
  GComboBox jComboBox1 = new GComboBox();
  GComboBox jComboBox2 = new GComboBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton jButtonAdd1 = new JButton();
  JButton jButtonAdd2 = new JButton();
  JButton jButtonRemove1 = new JButton();
  JButton jButtonRemove2 = new JButton();
  Properties props = new Properties();
  /**
   * Store handed to the registry in the constructor; the registry writes values straight into this
   * object under names such as red_key.0.
   */
  Properties cadreProps = new Properties();
  GComboBox jComboBox3 = new GComboBox();
  GComboBox jComboBox4 = new GComboBox();
  JButton jButtonChangeKey1 = new JButton();
  JPanel jPanel2 = new JPanel();
  JButton jButtonProperties = new JButton();
  JButton jButtonGo = new JButton();
  JButton jButtonChangeKey2 = new JButton();
  /**
   * Prefixes of the stored property names; the Change Key buttons cycle through these three.
   */
  public static String KEY_1 = "red_key";
  public static String KEY_2 = "blue_key";
  public static String KEY_3 = "green_key";
  JTextField jTextFieldPosition1 = new JTextField();
  JButton jButtonInsert1 = new JButton();
  JTextField jTextFieldPosition2 = new JTextField();
  JButton jButtonInsert2 = new JButton();
  //Construct the frame
  public GComboBoxTest()
  {
  	// Seeds one value under KEY_1, so combos 1 and 3 show "init" once jbInit gives them that key.
  	cadreProps.put( KEY_1+".0", "init" );
  	// setProperties fires a content change that reloads every combo registered so far; they still
  	// have the empty key and so come up empty.
  	GComboBox.setProperties( cadreProps );

    // No WindowListener is registered, so this mask is what makes processWindowEvent receive
    // window events.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      // Exceptions from building the layout are only printed, so the frame is still created.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  void jButtonAdd1_actionPerformed(ActionEvent e) {
  	// The new model entry makes the registry insert the text at the same index for the key, drop
  	// an earlier equal value, keep at most 10 and reload every registered combo. With KEY_1
  	// holding init and a, adding init stores init, a, init, removes index 0 and leaves a, init in
  	// combos 1 and 3.
  	jComboBox1.addItem ( jComboBox1.getEditor().getItem() );
  }

  void jButtonAdd2_actionPerformed(ActionEvent e) {
  	jComboBox2.addItem ( jComboBox2.getEditor().getItem() );
  }

  void jButtonRemove1_actionPerformed(ActionEvent e) {
  	// removeItem deletes the first model entry equal to the selection; the registry removes the
  	// value at that index for the key and reloads the registered combos.
  	jComboBox1.removeItem ( jComboBox1.getSelectedItem() );
  }


  void jButtonRemove2_actionPerformed(ActionEvent e) {
  	jComboBox2.removeItem ( jComboBox2.getSelectedItem() );
  }

  void jButtonChangeKey1_actionPerformed(ActionEvent e) {
  	// Cycles KEY_1, KEY_2, KEY_3 and back; setKey reloads this combo from the values stored under
  	// the new key, and a key outside the three is left unchanged.
  	if( jComboBox1.getKey().compareTo( KEY_1 ) == 0)
  		jComboBox1.setKey( KEY_2 );
  	else
  		if( jComboBox1.getKey().compareTo( KEY_2 ) == 0)
  			jComboBox1.setKey( KEY_3 );
  		else
  			if( jComboBox1.getKey().compareTo( KEY_3 ) == 0)
  				jComboBox1.setKey( KEY_1 );
  }

  void jButtonChangeKey2_actionPerformed(ActionEvent e) {
  	// Same cycle as for combo 1; combo 2 starts on KEY_2, so its first press moves it to KEY_3.
  	if( jComboBox2.getKey().compareTo( KEY_1 ) == 0)
  		jComboBox2.setKey( KEY_2 );
  	else
  		if( jComboBox2.getKey().compareTo( KEY_2 ) == 0)
  			jComboBox2.setKey( KEY_3 );
  		else
  			if( jComboBox2.getKey().compareTo( KEY_3 ) == 0)
  				jComboBox2.setKey( KEY_1 );
  }

  void jButtonGo_actionPerformed(ActionEvent e) {
  	System.out.println( "combo1:" +jComboBox1.getSelectedItem() );
  	System.out.println( "combo2:" +jComboBox2.getSelectedItem() );
  	// Prints the object installed in the constructor; once the Properties button has replaced the
  	// registry's store, this line shows the earlier store.
  	System.out.println( "properties:" +cadreProps );
  }

  void jButtonInsert1_actionPerformed(ActionEvent e) {
   // Non-numeric text makes parseInt throw NumberFormatException, and an index past the model's
   // size throws before the registry sees it. Inserting b at 0 into a, b stores b, a, b, then
   // removes the later b at index 2, giving b, a.
   int index = Integer.parseInt( jTextFieldPosition1.getText() );
  	jComboBox1.insertItemAt( jComboBox1.getEditor().getItem(), index );
  }

  void jButtonInsert2_actionPerformed(ActionEvent e) {
   int index = Integer.parseInt( jTextFieldPosition2.getText() );
  	jComboBox2.insertItemAt( jComboBox2.getEditor().getItem(), index );
  }

  void jButtonProperties_actionPerformed(ActionEvent e) {
  	// setProperties replaces the registry's store with this one and reloads every registered
  	// combo, so each shows only its key's new value, such as "new red_key" for KEY_1.
  	Properties p = new Properties();
  	p.put( KEY_1+".0", "new " +KEY_1 );
  	p.put( KEY_2+".0", "new " +KEY_2 );
  	p.put( KEY_3+".0", "new " +KEY_3 );

  	//avec un setter
  	GComboBox.setProperties( p );
  }

  //Component initialization
  private void jbInit() throws Exception{

    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    // This setting and processWindowEvent both end the program when the window closes.
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    this.setSize(new Dimension(539, 301));
    this.setTitle("GComboBox Test");
    jPanel1.setLayout(gridBagLayout1);
    // Combos 1 and 2 are editable so that getEditor().getItem() returns the typed text for Add and
    // Insert.
    jComboBox2.setEditable(true);
    // Each setKey reloads that model from the store, so combo 4 shows the same list as combo 2,
    // and combo 3 the same as combo 1.
    jComboBox2.setKey(KEY_2);
    jComboBox4.setKey(KEY_2);
    jComboBox1.setEditable(true);
    jComboBox1.setKey(KEY_1);
    jComboBox3.setKey(KEY_1);
    jButtonAdd1.setText("Add");
    jButtonAdd1.addActionListener(new ActionListener()
    {
    	  public void actionPerformed(ActionEvent e)
    	  {
    	    jButtonAdd1_actionPerformed(e);
    	  }
    	});
    jButtonAdd2.setText("Add");
    jButtonAdd2.addActionListener(new ActionListener()
    {
    	  public void actionPerformed(ActionEvent e)
    	  {
    	    jButtonAdd2_actionPerformed(e);
    	  }
    	});
    jButtonRemove1.setText("Remove");
    jButtonRemove1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonRemove1_actionPerformed(e);
      }
    });
    jButtonRemove2.setText("Remove");
    jButtonRemove2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonRemove2_actionPerformed(e);
      }
    });
    jPanel1.setPreferredSize(new Dimension(700, 102));
    jComboBox4.setEditable(true);
    jComboBox3.setEditable(true);
    jButtonChangeKey1.setText("Change Key");
    jButtonChangeKey1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonChangeKey1_actionPerformed(e);
      }
    });
    jButtonProperties.setText("Properties");
    jButtonProperties.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonProperties_actionPerformed(e);
      }
    });
    jButtonGo.setText("Go");
    jButtonGo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonGo_actionPerformed(e);
      }
    });
    jButtonChangeKey2.setText("Change Key");
    jButtonChangeKey2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonChangeKey2_actionPerformed(e);
      }
    });
    jTextFieldPosition1.setText("0");
    jButtonInsert1.setText("Insert");
    jButtonInsert1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonInsert1_actionPerformed(e);
      }
    });
    jTextFieldPosition2.setText("0");
    jButtonInsert2.setText("Insert");
    jButtonInsert2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButtonInsert2_actionPerformed(e);
      }
    });
    contentPane.add(jPanel1, BorderLayout.CENTER);
    // The models were registered by their constructors, so GComboBox.addNotify finds the registry
    // already listening and does not reload when the frame is shown.
    jPanel1.add(jComboBox1,   new GridBagConstraints(0, 0 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0,0,0,0), 0,0));
    jPanel1.add(jComboBox2,   new GridBagConstraints(1, 0 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0,0,0,0), 0,0));
    jPanel1.add(jButtonAdd1,   new GridBagConstraints(0, 1 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    jPanel1.add(jButtonAdd2,   new GridBagConstraints(1, 1 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    jPanel1.add(jButtonRemove1,   new GridBagConstraints(0, 2 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    jPanel1.add(jButtonRemove2,   new GridBagConstraints(1, 2 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    jPanel1.add(jComboBox3,   new GridBagConstraints(2, 0 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    jPanel1.add(jComboBox4,   new GridBagConstraints(3, 0 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    jPanel1.add(jButtonChangeKey1,   new GridBagConstraints(0, 3 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    jPanel1.add(jButtonChangeKey2,   new GridBagConstraints(1, 3 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    jPanel1.add(jTextFieldPosition1,   new GridBagConstraints(0, 4 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    jPanel1.add(jButtonInsert1,   new GridBagConstraints(0, 5 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    jPanel1.add(jTextFieldPosition2,   new GridBagConstraints(1, 4 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    jPanel1.add(jButtonInsert2,   new GridBagConstraints(1, 5 ,1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0,0));
    contentPane.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButtonGo, null);
    jPanel2.add(jButtonProperties, null);
  }
  //Main method
  public static void main(String[] args)
  {
    // With packFrame false, the fixed 539 by 301 size set in jbInit is kept and only validated.
    boolean packFrame = false;

    //Use the system look and feel
    try
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    //Validate frames that have preset sizes
    //Pack frames that have useful preferred size info, e.g. from their layout
    GComboBoxTest frame = new GComboBoxTest();
    if (packFrame)
    {
      frame.pack();
    }
    else
    {
      frame.validate();
    }
    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    // The size is clamped to the screen first, so the centring offsets below are never negative.
    if (frameSize.height > screenSize.height)
    {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width)
    {
      frameSize.width = screenSize.width;
    }
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      System.exit(0);
    }
  }
}
