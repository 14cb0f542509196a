package com.evvodex.jastermind.client.gui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Shows one picture from the classpath at (x, y), at the picture's size, for a parent with a null
 * layout. An empty path means no picture yet.
 */
public class GuiImagePanel extends JPanel{
	private Image image;
	public GuiImagePanel(String p_imagePath, int p_x, int p_y) {
		// Not opaque, so a repaint goes through the parent and keeps the components above in place.
		setOpaque(false);
		setLocation(p_x, p_y);
		setImage(p_imagePath);
	}
	public void setImage(String p_imagePath){
		if(p_imagePath.isEmpty()){
			image = null;
			setSize(0, 0);
		} else {
			ImageIcon icon = new ImageIcon(getClass().getResource(p_imagePath));
			image = icon.getImage();
			setSize(icon.getIconWidth(), icon.getIconHeight());
		}
		repaint();
	}
	public void setX(int p_x){
		setLocation(p_x, getY());
	}
	public void setY(int p_y){
		setLocation(getX(), p_y);
	}
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(image != null)
			g.drawImage(image, 0, 0, this);
	}
}
