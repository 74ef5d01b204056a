/*
 * Builds a small clustered test image and checks that each painted chart type saves a PNG that
 * ImageIO can read back. The helper cluster fills the shared fields d and clustering, so each test
 * calls it before it makes a chart. Showing a chart twice must keep a single component in the
 * content pane, and saving after show must leave the frame no longer displayable.
 */
package chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Test;

import s2ac3.TestImage;
import s2ac3.classification.J48;
import s2ac3.clustering.AbstractCClustering;
import s2ac3.clustering.HomogeneityAvgMinMax;
import s2ac3.data.Data;

public class ChartTest {

	private Data d;
	private AbstractCClustering clustering;

	/**
	 * Writes a 12x12 image with four bands, scales it, grows clusters with epsilon 0.2 and weight
	 * 1 per band, then merges to 6. Both getClustering and getMergeClustering are then filled for
	 * the charts.
	 */
	private void cluster(String name) throws Exception {
		TestImage.write(name, 12, 12);
		d = new Data(name + ".txt");
		d.scale();
		List<Float> eps = Arrays.asList(0.2f, 0.2f, 0.2f, 0.2f);
		clustering = new s2ac3.clustering.clusteringMinMax.CClustering(d, eps, new HomogeneityAvgMinMax(), Arrays.asList(1f, 1f, 1f, 1f));
		clustering.compute();
		clustering.merge(6);
	}

	/**
	 * saveImage("x") is expected to produce x.png; a width above zero shows the file decodes as an
	 * image.
	 */
	private static void assertPng(String name) throws Exception {
		assertTrue(name, ImageIO.read(new File(name + ".png")).getWidth() > 0);
	}

	@Test
	public void showMakesTheFrameVisibleAgainAndThenSavesIt() throws Exception {
		cluster("chartShow");
		ClusterPaintedChart chart = new ClusterPaintedChart("chartShow", d, clustering.getClustering().size(), false);
		chart.show();
		// The second show checks that showing again does not add a second component.
		chart.show();
		assertTrue(chart.isVisible());
		assertEquals(1, chart.getContentPane().getComponentCount());
		chart.saveImage("chartShown");
		assertPng("chartShown");
		assertFalse(chart.isDisplayable());
	}

	@Test
	public void saveImageWritesEachChart() throws Exception {
		cluster("chartSave");
		// Six centre pixels train a J48, and classify stores its predictions in d, which the two
		// classification charts paint.
		Set<Data.Pixel> training = clustering.getCentreClusters(6);
		d.classify(new J48(d.toInstances(training)));
		new ClusterPaintedChart("c", d, clustering.getClustering().size(), false).saveImage("chartCluster");
		new TrainingClusterPaintedChart("t", d, clustering.getMergeClustering().size(), true, training).saveImage("chartTrainingCluster");
		new ClassificationPaintedChart("p", d, d.labels().size(), false).saveImage("chartClass");
		new TrainingClassificationPaintedChart("g", d, d.labels().size(), training).saveImage("chartTrainingClass");
		for (String png : new String[] { "chartCluster", "chartTrainingCluster", "chartClass", "chartTrainingClass" })
			assertPng(png);
	}
}
