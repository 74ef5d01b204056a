package chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * Base window for the painted charts; subclasses build their content in fill() and index
 * listColors by label or cluster id.
 */
abstract class Chart extends JFrame{
	protected List<Color> listColors;
	public Chart(String title){
		super(title);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setLayout(new BorderLayout());
		setSize(600, 600);
	}
	
	/**
	 * Rebuilds the content through fill() on every call, then centres the window only the first
	 * time it becomes visible. The decoration can only change while the frame is not displayable.
	 */
	public void show(){
		if(!isDisplayable())
			setUndecorated(false);
		// fill() adds a new panel, which replaces the one an earlier call added
		getContentPane().removeAll();
		fill();
		if(isVisible() == false){
			setLocationRelativeTo(null);
			super.show();
		}
		
	}
	private void close() {
		dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
	}
	/**
	 * Rebuilds the content, paints it into a PNG named nameFile plus ".png", then closes the
	 * window. Width and height come from the content pane, so it must already have a nonzero size
	 * or creating the image fails.
	 */
	public void saveImage(String nameFile) throws IOException {
		if(!isDisplayable())
			setUndecorated(true);
		getContentPane().removeAll();
		fill();
		// Create a buffered image in which to draw
	    BufferedImage bufferedImage = new BufferedImage(getContentPane().getWidth(), getContentPane().getHeight(),
	                       BufferedImage.TYPE_INT_ARGB);
	   
	    	       
	    // Create a graphics contents on the buffered image
	    Graphics2D g2d = bufferedImage.createGraphics();
	    g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                 RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                 RenderingHints.VALUE_ANTIALIAS_ON);
	    g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                 RenderingHints.VALUE_COLOR_RENDER_QUALITY);
	    g2d.setRenderingHint(RenderingHints.KEY_DITHERING,
                 RenderingHints.VALUE_DITHER_ENABLE);
	    g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                 RenderingHints.VALUE_FRACTIONALMETRICS_ON);
	    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                 RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	    g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                 RenderingHints.VALUE_RENDER_QUALITY);
	    g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                 RenderingHints.VALUE_STROKE_PURE);
	    
	    g2d.setFont(new Font("SansSerif", Font.PLAIN, 8));
	    // Paint the panel's contents
	    getContentPane().print(g2d);
	    g2d.dispose();
	    

	       // Write the buffered image to an image file
	       try {
	    	   ImageIO.write(bufferedImage, "png", new File(nameFile+".png"));
	       } finally {
	    	   // Closing dispatches WINDOW_CLOSING, which disposes the frame because of
	    	   // DISPOSE_ON_CLOSE, also when writing fails.
	    	   close();
	       }
	       
	}
	abstract void fill();
	
	
	// Index 0 is black; fixed colours come first, then seeded random ones up to index next
	void populateColorMap(int next) {
		// Example: next = 3 gives BLACK, BLUE, CYAN, DARK_GRAY, so the list always holds next + 1
		// entries for next >= 1. For next <= 0 or next >= 12 the early returns are skipped.
		listColors = new ArrayList<Color>();
		listColors.add(Color.BLACK);
		listColors.add(Color.BLUE);

		if (next == 1)
			return;
		listColors.add(Color.CYAN);

		if (next == 2)
			return;
		listColors.add(Color.DARK_GRAY);
		if (next == 3)
			return;
		listColors.add(Color.GRAY);
		if (next == 4)
			return;
		listColors.add(Color.GREEN);
		if (next == 5)
			return;
		listColors.add(Color.LIGHT_GRAY);
		if (next == 6)
			return;
		listColors.add(Color.MAGENTA);
		if (next == 7)
			return;
		listColors.add(Color.ORANGE);
		if (next == 8)
			return;
		listColors.add(Color.PINK);
		if (next == 9)
			return;
		listColors.add(Color.RED);
		if (next == 10)
			return;
		listColors.add(Color.YELLOW);
		if (next == 11)
			return;

		// Seed 0 makes the extra colours the same on every run, so ids keep their colour across
		// charts. Each channel lies in 0..254 because the float is below 255 before truncation.
		Random rand = new Random();
		rand.setSeed(0);
		while (listColors.size() < next + 1) {
			float r = rand.nextFloat() * 255;
			float g = rand.nextFloat() * 255;
			float b = rand.nextFloat() * 255;
			Color randomColor = new Color((int) r, (int) g, (int) b);
			listColors.add(randomColor);
		}
	
	}

}
