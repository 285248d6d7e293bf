package com.velnetia.util.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is an image painter. It takes image as input and automaticaly
 * resize it to panel size
 */

public class JImagePanel extends JPanel {
	// image to draw

	protected JLabel imageJLabel = new JLabel("");

	/**
	 * Image size plus the panel insets. Stays 0 x 0 until an image is set.
	 */
	protected Dimension originalSize = new Dimension(0, 0);

	/**
	 * Creates a new <code>JImagePanel</code>
	 */
	public JImagePanel() {

	}

	/**
	 * Creates an <code>JImagePanel</code> with given image. Size of an Image
	 * panel is automatically set to an default image's size.
	 * 
	 * @param theImage
	 *            image from which picture is taken
	 */
	public JImagePanel(Image theImage) {
		this();
		setImage(theImage);
	}

	/**
	 * Creates an <code>JImagePanel</code> with given image name. Size of an
	 * Image panel is automatically set to an default image's size.
	 * 
	 * @param theImage
	 *            path to image file
	 */
	public JImagePanel(String theImage) {
		this();
		setImage(theImage);
	}

	/**
	 * Creates an <code>JImagePanel</code> with given ImageIcon. Size of an
	 * Image panel is automatically set to an default image's size.
	 * 
	 * @param theImage
	 *            image icon at which picture is taken
	 */
	public JImagePanel(ImageIcon theImage) {
		this();
		setImage(theImage);
	}

	public void addNotify() {
		super.addNotify();
	}

	/**
	 * Returns current ImageIcon to which image is painted
	 * 
	 * @return current ImageIcon
	 */
	public ImageIcon getCurrentImage() {
		return ((ImageIcon) imageJLabel.getIcon());
	}

	/**
	 * Returns original dimension of the image
	 * 
	 * @return original dimension of the image
	 */
	public Dimension getOriginalImageSize() {
		return originalSize;
	}

	/**
	 * Returns preferable size of the panel.
	 * 
	 * @return preffered size of the panel
	 */
	public Dimension getPreferredSize() {
		return super.getPreferredSize();
	}

	/**
	 * Paints the current image scaled to the panel size.
	 */
	public void paint(Graphics g) {
		// The icon is stretched to fill the whole panel, so its aspect ratio is not kept. Before
		// any image is set nothing is drawn.
		if (getCurrentImage() != null)
			g.drawImage(getCurrentImage().getImage(), 0, 0, getSize().width, getSize().height, this);
	}

	/**
	 * Sets current image to given image
	 * 
	 * @param theImage
	 *            image to set
	 */
	public void setImage(Image theImage) {
		// This stores the raw icon size. setImage(ImageIcon) below replaces it with the size
		// including insets.
		ImageIcon image = new ImageIcon(theImage);
		// save original image size
		originalSize = new Dimension(image.getIconWidth(), image.getIconHeight());
		Thread.dumpStack();

		setImage(image);
	}

	/**
	 * Sets current image to given image name.
	 * 
	 * @param theImage
	 *            path to an image file
	 */
	public void setImage(String theImage) {
		ImageIcon image = new ImageIcon(theImage);
		// save original image size
		originalSize = new Dimension(image.getIconWidth(), image.getIconHeight());
		// A file that can't be read gives an icon of width -1.
		if (image.getIconWidth() < 0) {
			// image not found
			System.out.println("Image not found in " + theImage);
		}
		else
			setImage(image);
	}

	/**
	 * Sets current image to given <code>ImageIcon</code>
	 * 
	 * @param theImage
	 *            image to set
	 */
	public void setImage(ImageIcon theImage) {
		// getCurrentImage and paint read the image back from this label.
		imageJLabel.setIcon(theImage);
		// save original image size
		setOriginalSize(new Dimension(theImage.getIconWidth(), theImage.getIconHeight()));
		// Size and preferred size follow the image plus insets. For example, a 100x50 image with a
		// 2-pixel border on every side gives 104x54.
		setSize(new Dimension(originalSize.width, originalSize.height));
		setPreferredSize(new Dimension(originalSize.width, originalSize.height));
		revalidate();
		repaint();
	}

	private void setOriginalSize(Dimension theImageSize) {
		Insets insets = getInsets();
		int widthInsets = insets.left + insets.right;
		int heightInsets = insets.top + insets.bottom;
		originalSize = new Dimension(theImageSize.width + widthInsets, theImageSize.height + heightInsets);
	}

}
