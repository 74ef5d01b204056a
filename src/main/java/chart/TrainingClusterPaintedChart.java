/*
 * Draws a clustered image as a grid of colored cells next to a legend, with the training pixels
 * painted black on top. fill builds a panel whose paintComponent picks per-pixel cluster or
 * merged-cluster coloring according to isMergedCluster, then adds a vertical legend of cluster
 * colors and packs the window. The painting reads the image, listColors and cells state that this
 * class uses but does not declare, while training is supplied at construction.
 */
package chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import s2ac3.data.Data;

public class TrainingClusterPaintedChart extends  ClusterPaintedChart{

	/**
	 * Pixels drawn black over their cluster color; each must have a row and column inside the
	 * image grid, since they index cells directly.
	 */
	private Set<Data.Pixel> training;
	
	public TrainingClusterPaintedChart(String title, Data clusteridImage,int Nclusters, boolean isMergedCluster,Set<Data.Pixel> training) {
		
		super(title, clusteridImage, Nclusters,isMergedCluster);
		this.training=training;
				
	}

	@Override
	void fill() {
		
		final JPanel generalPanel= new JPanel();
		JPanel legendPanel= new JPanel();
		legendPanel.setLayout(new BoxLayout(legendPanel, BoxLayout.Y_AXIS));
		final JPanel panelImage= new JPanel(){
			
			private static final long serialVersionUID = -1467852565519224451L;

			private void paintComponentSetUp(Graphics g){
				// Works on a copy of the Graphics so the colors set here do not carry over to the
				// caller's context; dispose releases the copy at the end.
				Graphics2D g2d=(Graphics2D)g.create();
				int width=getWidth();
				int height=getHeight();
				// Integer division gives each cell a whole number of pixels and the leftover is
				// split into two margins: width 300 with 145 columns gives cellWidth 2 and xOffset
				// (300-290)/2 = 5. A panel narrower than the column count yields cellWidth 0 and
				// cells with no area.
				int cellWidth=width/image.numColums();
				int cellHeight=height/image.numRows();
				int xOffset = (width - (image.numColums() * cellWidth)) / 2;
	        int yOffset = (height - (image.numRows() * cellHeight)) / 2;
	        
	        //Create the Rectangles
	        
	        for (int row = 0; row < image.numRows(); row++) {
	            for (int col = 0; col < image.numColums(); col++) {
	                Rectangle cell = new Rectangle(
	                        xOffset + (col * cellWidth),
	                        yOffset + (row * cellHeight),
	                        cellWidth,
	                        cellHeight);
	                // Rectangles are rebuilt on every paint, so they follow the current panel
	                // size.
	                cells[row][col] = cell;
	            }
	        }
	        
	        //Paint the Rectangles
	        
	        for(int i=0;i<image.numRows();i++){
	        	for(int j=0;j<image.numColums();j++){
	        		if(image.existPixel(i, j)){
	        			Color col=listColors.get(image.getPixel(i, j).getCluster().getId());
	        			g2d.setColor(col);
	        			// Pixels whose label is the unknown value are blanked to white even though
	        			// they belong to a cluster, so only labelled pixels show their cluster
	        			// color.
	        			if(image.getPixel(i, j).getY().equals(Data.Pixel.unknownY))
	        				g2d.setColor(Color.WHITE);
		        			
	        			}
	        		else
	        			g2d.setColor(Color.WHITE);
	        		
	        			g2d.fill(cells[i][j]);
	        		}
	        	}
	        
	       //Paint the Training
	        for( Data.Pixel p: training){
	        	// Drawn after the grid, so training cells stay black whatever their cluster color.
	        	g2d.setColor(Color.BLACK);
	        	g2d.fill(cells[p.getRow()][p.getColumn()]);
	        }
			g2d.dispose();
				
		}
		private void paintComponentSetUpMerged(Graphics g){
			Graphics2D g2d=(Graphics2D)g.create();
			int width=getWidth();
			int height=getHeight();
			int cellWidth=width/image.numColums();
			int cellHeight=height/image.numRows();
			int xOffset = (width - (image.numColums() * cellWidth)) / 2;
        int yOffset = (height - (image.numRows() * cellHeight)) / 2;
        
        //Create the Rectangles
        
        for (int row = 0; row < image.numRows(); row++) {
            for (int col = 0; col < image.numColums(); col++) {
                Rectangle cell = new Rectangle(
                        xOffset + (col * cellWidth),
                        yOffset + (row * cellHeight),
                        cellWidth,
                        cellHeight);
                cells[row][col] = cell;
            }
        }
        
        //Paint the Rectangles
        
        for(int i=0;i<image.numRows();i++){
        	for(int j=0;j<image.numColums();j++){
        		if(image.existPixel(i, j)){
        			// Same steps as paintComponentSetUp, except the color is indexed by the
        			// pixel's merged cluster id.
        			Color col=listColors.get(image.getPixel(i, j).getMergedCluster().getId());	        			
	        			g2d.setColor(col);
	        			if(image.getPixel(i, j).getY().equals(Data.Pixel.unknownY))
	        				g2d.setColor(Color.WHITE);
        			}
        		else
        			g2d.setColor(Color.WHITE);
        		
        			g2d.fill(cells[i][j]);
        		}
        	}
        
       //Paint the Training
        for( Data.Pixel p: training){
        	g2d.setColor(Color.BLACK);
        	g2d.fill(cells[p.getRow()][p.getColumn()]);
        }
		g2d.dispose();
			
	}
		@Override
		public void paintComponent(Graphics g){
			super.paintComponent(g);
			// isMergedCluster, given to the constructor, decides which cluster id indexes
			// listColors.
			if(isMergedCluster)
				this.paintComponentSetUpMerged(g);
			else
				this.paintComponentSetUp(g);
		}
	
		@Override
		public Dimension getPreferredSize(){
			// Asks for one screen pixel per image pixel, so at this size each cell is 1x1.
			return new Dimension(image.numColums(), image.numRows());
		}
	};
	// The legend starts at index 1, so the color at index 0 gets no entry; after 25 entries (i
	// reaching 26) a single ellipsis label ends the list.
	for(int i=1;i<=listColors.size()-1;i++){
		
		if(i>=26){
			
				legendPanel.add(new JLabel("..."));
			break;
		}
		JPanel currentCluster= new JPanel();
		JPanel colorPanelCurrent = new JPanel();
		colorPanelCurrent.setPreferredSize(new Dimension(15,5));
		colorPanelCurrent.setAlignmentY(Component.CENTER_ALIGNMENT);
		colorPanelCurrent.setBackground(listColors.get(i));
		currentCluster.setLayout(new BoxLayout(currentCluster, BoxLayout.X_AXIS));
		// Zero-padded to three digits, so i = 7 gives Cluster 007.
		String numberCurrent=String.format("Cluster %03d", i);
		currentCluster.add(new JLabel(numberCurrent),Component.CENTER_ALIGNMENT);
		currentCluster.add(Box.createHorizontalStrut(5));
		currentCluster.add(colorPanelCurrent);
		legendPanel.add(currentCluster);
        legendPanel.add(Box.createVerticalStrut(5));
	}
	
	
	panelImage.setBorder(BorderFactory.createLineBorder(Color.BLACK));
	generalPanel.setLayout(new FlowLayout());
	panelImage.setAlignmentY(Component.TOP_ALIGNMENT);
	generalPanel.add(panelImage);
	generalPanel.add(legendPanel);
	add(generalPanel);
	// When the image is at least as wide or as tall as the screen, the frame size is set to the
	// image size before pack.
	if(Toolkit.getDefaultToolkit().getScreenSize().getWidth()<=image.numColums() || Toolkit.getDefaultToolkit().getScreenSize().getHeight()<=image.numRows()){
		setSize(new Dimension(image.numColums(),image.numRows()));
	}
	pack();
	

                                                  
}
}
