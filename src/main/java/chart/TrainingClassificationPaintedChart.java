/*
 * Shows only the training pixels of a labelled image: every cell is first painted black, then each
 * pixel in the training set is repainted with the colour of its true label. It reuses the cells
 * array, image and colour list set up by ClassificationPaintedChart, whose constructor is called
 * with groundTruth true. Because fill is replaced entirely, the parent's painting helpers are not
 * used. The legend and frame sizing follow the parent's layout.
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

public class TrainingClassificationPaintedChart extends ClassificationPaintedChart {
 
    
    /**
     * Kept as the given reference, so changes to the set show up on the next repaint.
     */
    private Set<Data.Pixel> training;
	public TrainingClassificationPaintedChart(String title,Data classifiedImage,int NClasses,Set<Data.Pixel> training){
    	super(title, classifiedImage, NClasses,true);
        this.training = training; 
    }
    
    void fill(){
    	JPanel generalPanel = new JPanel();
    	JPanel legendPanel = new JPanel();
    	legendPanel.setLayout(new BoxLayout(legendPanel,BoxLayout.Y_AXIS));
    	
        JPanel panelImage = new JPanel() {
    	    
			private static final long serialVersionUID = -1467852565519224451L;

        	@Override
        	public void paintComponent(Graphics g) {
                // Paints without calling super.paintComponent. The black pass below covers every
                // cell before any training pixel is drawn.
                Graphics2D g2d = (Graphics2D) g.create();
                int width = getWidth();
                int height = getHeight();
                // Same centring arithmetic as the parent: the grid is divided by integer division
                // and the remainder is split between both margins.
                int cellWidth = width / image.numColums();
                int cellHeight = height / image.numRows();
                int xOffset = (width - (image.numColums() * cellWidth)) / 2;
                int yOffset = (height - (image.numRows() * cellHeight)) / 2;

                // Add our cells
                for (int row = 0; row < image.numRows(); row++) {
                    for (int col = 0; col < image.numColums(); col++) {
                        Rectangle cell = new Rectangle(xOffset + (col * cellWidth), yOffset + (row * cellHeight),
                                        cellWidth, cellHeight);
                        cells[row][col] = cell;
                    }
                }
               
                // Background pass, so every position outside the training set stays black.
                for (int i = 0; i < image.numRows(); i++) {
                	
                    for (int j = 0; j < image.numColums(); j++) {
                    	g2d.setColor(Color.BLACK);
                    	 g2d.fill(cells[i][j]);
                    }
                }
                // A null set throws NullPointerException here, and a position that appears twice
                // is simply painted again.
                for(Data.Pixel p : training){
					try{
                    	// A label outside the colour list, or any other lookup failure, paints the
                    	// cell black.
                    	Color col = listColors.get( new Integer(p.getY()));
                    	g2d.setColor(col);
                    }catch (Exception e) {
                    	g2d.setColor(Color.BLACK);
					}
                	// Row and column index cells directly, so a pixel outside the image throws
                	// ArrayIndexOutOfBoundsException.
                	g2d.fill(cells[p.getRow()][p.getColumn()]);
                }
                g2d.dispose();
           
            }
			
        	@Override
			public Dimension getPreferredSize() {
				return new Dimension(image.numColums(), image.numRows());
			}

    	};
    	// Legend as in the parent: black index 0 is skipped and at most 25 classes are listed
    	// before an ellipsis.
    	for(int i = 1; i<=listColors.size()-1;i++){	
    		if(i>=26){
    			legendPanel.add(new JLabel("..."));
    			break;
    		}
    		JPanel currentCluster = new JPanel();
    		JPanel colorPanelCurrent = new JPanel();
    		colorPanelCurrent.setPreferredSize(new Dimension(20,5));
    		colorPanelCurrent.setAlignmentY(Component.CENTER_ALIGNMENT);
    		colorPanelCurrent.setBackground(listColors.get(i));
    		
    		currentCluster.setLayout(new BoxLayout(currentCluster,BoxLayout.X_AXIS));
    		String numberCurrent = String.format("C %03d", i);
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
    	
    	if(Toolkit.getDefaultToolkit().getScreenSize().getWidth()<=image.numColums()||Toolkit.getDefaultToolkit().getScreenSize().getHeight()<=image.numRows())
    		setSize(new Dimension(image.numColums(),image.numRows()));
    	// Resizes the frame to fit the image panel and the legend.
    	pack();
    }

}
