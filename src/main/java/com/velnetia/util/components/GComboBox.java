package com.velnetia.util.components;

import java.util.Properties;

import javax.swing.JComboBox;

/**
 * Each combo gets its own GComboBoxModel, which registers itself with the shared registry when it
 * is created. A combo taken out of its window (removeNotify) leaves the registry, so it can be
 * discarded, and joins it again, reloaded, when it is shown once more (addNotify).
 */
public class GComboBox extends JComboBox
{
  protected int maximumRowCount = 20;

  public GComboBox()
  {
    setModel(new GComboBoxModel());
  }

  /**
   * Only GComboBoxModel has a key; with another model this returns null and setKey does nothing.
   */
  public String getKey()
  {
  		if( getModel() instanceof GComboBoxModel )
  			return ((GComboBoxModel)getModel()).getKey();
  		return null;
  }

  public void addNotify()
  {
  		super.addNotify();
  		if( getModel() instanceof GComboBoxModel
  			&& !((GComboBoxModel)getModel()).containsListDataListener( GComboBoxModelRegistry.getRegistry() ) )
  		{
  			Object selected = getSelectedItem();
  			GComboBoxModelRegistry.getRegistry().add( (GComboBoxModel)getModel() );
  			getModel().setSelectedItem( selected );
  		}
  }

  public void removeNotify()
  {
  		super.removeNotify();
  		if( getModel() instanceof GComboBoxModel )
  			GComboBoxModelRegistry.getRegistry().remove( (GComboBoxModel)getModel() );
  }

  public static Properties getProperties()
  {
  	return GComboBoxModelRegistry.getRegistry().getProperties();
  }

	public void setKey(String key)
  {
  		if( getModel() instanceof GComboBoxModel )
  			((GComboBoxModel)getModel()).setKey(key);
  }

  public static void setProperties(Properties p)
  {
  	GComboBoxModelRegistry.getRegistry().setProperties(p);
  }

}
