/*
 * Tests that JImagePanel loads an image file by path, sizes itself to the image plus its border
 * insets and paints the image stretched over its current size.
 */
package com.velnetia.util.components;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.border.EmptyBorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JImagePanelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void showsTheImageStretchedAndSizesToItPlusInsets() throws Exception {
		BufferedImage image = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 100, 50);
		g.dispose();
		File file = tmp.newFile("red.png");
		ImageIO.write(image, "png", file);

		JImagePanel panel = new JImagePanel();
		// Painted before any image is set, it draws nothing.
		panel.paint(image.getGraphics());
		panel.setBorder(new EmptyBorder(2, 3, 2, 3));
		panel.setImage(file.getPath());
		// A 100 by 50 image with insets of 2 top and bottom and 3 left and right gives 100+3+3 by
		// 50+2+2, that is 106 by 54, for size, preferred size and original size alike.
		assertEquals(new Dimension(106, 54), panel.getSize());
		assertEquals(new Dimension(106, 54), panel.getPreferredSize());
		assertEquals(new Dimension(106, 54), panel.getOriginalImageSize());

		panel.setSize(300, 200);
		BufferedImage shot = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		Graphics sg = shot.getGraphics();
		panel.paint(sg);
		sg.dispose();
		// At 300 by 200 the red image reaches both the far corner and the corner pixel that lies
		// inside the border insets.
		assertEquals(Color.RED.getRGB(), shot.getRGB(299, 199));
		assertEquals(Color.RED.getRGB(), shot.getRGB(0, 0));
	}
}
