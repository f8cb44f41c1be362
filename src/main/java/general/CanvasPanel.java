/*
 * Displays one image with an optional pair of eye markers. The image is drawn at an offset of one
 * pixel, either at its natural size or, with autoAdjust, stretched to the panel, with the eye
 * markers scaled to match. Loading by path goes through JAI and then setImage(Image), which sets
 * the preferred size and clears the eye markers.
 */
package general;

import eyes.EyesPair;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.swing.JPanel;

public class CanvasPanel extends JPanel {

	private BufferedImage image = null;
	private String imagePath = "";
	private boolean autoAdjust = false;
	private EyesPair eyes = null;
	
	public CanvasPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.setBackground(new Color(0,51,102));
		this.setForeground(new Color(0,51,102));
		this.setAutoscrolls(true);
	}
	public boolean getAutoAdjust() {
		return this.autoAdjust;
	}
	public void setAutoAdjust(boolean auto) {
		autoAdjust= auto;
	}
	public Image getImage() {
		return this.image;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImage(String name) {
		PlanarImage src=null;
		if(name!=null) {
			File f=new File(name);
			if(f.exists() && f.canRead()){
				src = JAI.create("fileload",name );
			}
		}
		// A missing or unreadable file leaves the current image in place.
		if(src==null) return;
		Image img=src.getAsBufferedImage();
		setImage(img);
	}
	
	
	/**
	 * The cast means only BufferedImage arguments can be stored. The MediaTracker wait blocks
	 * until the image is loaded, and an exception while waiting is ignored.
	 */
	public void setImage(Image img) {
		if(img==null) {
			this.image=(BufferedImage)img;
		}
		else {
			try{
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(img,0);
			tracker.waitForID(0);
			} catch (Exception e) {}

			this.image=(BufferedImage)img;
			// Matching the preferred size to the image lets an enclosing scroll pane scroll over
			// all of it.
			this.setPreferredSize(new Dimension(
					image.getWidth(), image.getHeight()));
		}
		// A new image clears the old eye markers, so drawEyes has to be called again after it.
		this.eyes=null;
		this.repaint();
		this.invalidate();
	}
	
	public void setImagePath(String string) {
		imagePath = string;
		setImage(imagePath);
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		if(image!=null) {
			Rectangle r=g.getClipBounds();
			if(r!=null) {
				g.clearRect(r.x, r.y, r.width, r.height);
			}
			g.setColor(getBackground());
			g.fillRect(1, 1, getWidth(), getHeight());
			g.clearRect(0,0, image.getWidth(), image.getHeight());
			g.setColor(Color.yellow);
			if(autoAdjust) {
				g.drawImage(image,1,1,getWidth()-1,getHeight()-1, null);
				if(this.eyes!=null) {
					// Example: a 301 by 201 panel showing a 150 by 100 image gives factors 2 and
					// 2, so an eye at (10,20) is circled at (20,40).
					float factorx=(float)(getWidth()-1)/image.getWidth();
					float factory=(float)(getHeight()-1)/image.getHeight();
					g.drawOval((int)(factorx*eyes.left.x),(int)(factory*eyes.left.y), 2, 2);
					g.drawOval((int)(factorx*eyes.right.x),(int)(factory*eyes.right.y), 2, 2);
				}
				
			}
			else {
				g.drawImage(image, 1, 1, null);
				if(this.eyes!=null) {
					// At natural size each marker is a 3 by 3 oval centred on the eye pixel.
					g.drawOval(eyes.left.x-1, eyes.left.y-1, 3, 3);
					g.drawOval(eyes.right.x-1, eyes.right.y-1, 3, 3);
				}
					
			}

		}
	}
	/**
	 * Unlike setEyes, this also repaints, so the markers appear at once.
	 */
	public void drawEyes(EyesPair eyes) {
		setEyes(eyes);
		this.repaint();
	}
	public EyesPair getEyes() {
		return eyes;
	}

	public void setEyes(EyesPair eyes) {
		this.eyes = eyes;
	}
	
	public void clearImage() {
		this.image=null;
		this.imagePath="";
		this.eyes=null;
		this.repaint();
		this.invalidate();
	}
}
