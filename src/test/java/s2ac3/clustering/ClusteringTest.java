/*
 * Checks clustering on tiny images whose blocks are easy to tell apart. It covers growing clusters
 * with compute, merging singletons, merging to a target count, moving noise into neighbours,
 * picking centres, and ordering with the comparators. twoBlocks gives a 2x4 image whose halves
 * differ by 10 in their one band, so with epsilon 1 no homogeneous cluster can span both halves.
 */
package s2ac3.clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import s2ac3.TestImage;
import s2ac3.data.Data;
import s2ac3.data.Data.Pixel;

public class ClusteringTest {

	/**
	 * The images have one band, so one epsilon and one weight of 1 serve every test.
	 */
	private static final List<Float> ONE = Arrays.asList(1f);

	// two columns of 0 labelled 1, then two columns of 10 labelled 2
	private static Data twoBlocks(String name) throws Exception {
		return TestImage.load(name, 2, 4, "1,1,0,1\n1,2,0,1\n1,3,10,2\n1,4,10,2\n2,1,0,1\n2,2,0,1\n2,3,10,2\n2,4,10,2\n");
	}

	/**
	 * Passes when the second entry of each cluster's purity() equals its size, which these tests
	 * use to mean the cluster holds one label.
	 */
	private static void assertOneLabelPerCluster(Set<AbstractCluster> clusters) {
		for (AbstractCluster c : clusters)
			assertEquals(c.toString(), c.size(), c.purity()[1]);
	}

	@Test
	public void computeGrowsOneClusterPerHomogeneousBlock() throws Exception {
		// With the min-max criterion, compute must find exactly the two halves, and overall purity
		// must be 1.
		AbstractCClustering minMax = new s2ac3.clustering.clusteringMinMax.CClustering(twoBlocks("ccMinMax"), ONE, new HomogneityMinMax(), ONE);
		minMax.compute();
		assertEquals(2, minMax.getClustering().size());
		assertOneLabelPerCluster(minMax.getClustering());
		assertEquals(1f, minMax.purity(), 0);
		// The st-dev variant must split the image the same way.
		AbstractCClustering stDev = new s2ac3.clustering.clusteringStDev.CClustering(twoBlocks("ccStDev"), ONE, new HomogeneityStDev(), ONE);
		stDev.compute();
		assertEquals(2, stDev.getClustering().size());
		assertOneLabelPerCluster(stDev.getClustering());
	}

	@Test
	public void mergeJoinsSingletonsWhileHomogeneous() throws Exception {
		AbstractCClustering c = new s2ac3.clustering.clusteringMinMax.CClustering(twoBlocks("ccMerge"), ONE, new HomogneityMinMax(), ONE);
		// initialize starts one singleton per pixel, 8 for the 2x4 image.
		c.initialize();
		assertEquals(8, c.getClustering().size());
		c.merge();
		assertEquals(2, c.getClustering().size());
		assertOneLabelPerCluster(c.getClustering());
		// After merging, each pixel's getCluster must point to the cluster that holds it, so merge
		// has to update these back-references.
		for (AbstractCluster cluster : c.getClustering())
			for (Pixel p : cluster)
				assertEquals(cluster.getId(), p.getCluster().getId());
	}

	@Test
	public void mergeToNumberJoinsTheMostSimilarNeighboursAndKeepsTheClustering() throws Exception {
		Data d = twoBlocks("ccMergeN");
		AbstractCClustering c = new s2ac3.clustering.clusteringStDev.CClustering(d, ONE, new HomogeneityAvgStDev(), ONE);
		c.initialize();
		// merge(2) fills a separate merged clustering: getClustering keeps its 8 singletons. The
		// left-half pixels (0,0) and (1,1) end up in one merged cluster.
		c.merge(2);
		assertEquals(2, c.getMergeClustering().size());
		assertEquals(1f, c.purityMergedClustering(), 0);
		assertEquals(8, c.getClustering().size());
		assertEquals(d.getPixel(0, 0).getMergedCluster(), d.getPixel(1, 1).getMergedCluster());
		// Merging again to 1 starts from the same state and gives a single merged cluster.
		c.merge(1);
		assertEquals(1, c.getMergeClustering().size());
	}

	@Test
	public void assignNoiseMovesSingletonsIntoANeighbour() throws Exception {
		// Values 0, 0, 5 in one row: with epsilon 1 the 5 stays a singleton beside a two-pixel
		// cluster.
		Data d = TestImage.load("ccNoise", 1, 3, "1,1,0,1\n1,2,0,1\n1,3,5,2\n");
		AbstractCClustering c = new s2ac3.clustering.clusteringMinMax.CClustering(d, ONE, new HomogeneityAvgMinMax(), ONE);
		c.compute();
		assertEquals(2, c.getClustering().size());
		assertEquals(1, c.countNonSingleton());
		// assignNoise returns 1 moved singleton. The row then becomes one cluster of 3, and a
		// second call finds nothing to move.
		assertEquals(1, c.assignNoise());
		assertEquals(1, c.getClustering().size());
		assertEquals(3, d.getPixel(0, 2).getCluster().size());
		assertEquals(0, c.assignNoise());
	}

	@Test
	public void centresComeFromLabelledClustersAndFallBackToTheBoundingBox() throws Exception {
		// a 3x3 block of 0 with an unlabelled middle, beside a column of 10 with no labels
		Data d = TestImage.load("ccCentres", 3, 4,
				"1,1,0,1\n1,2,0,1\n1,3,0,1\n1,4,10,0\n2,1,0,1\n2,2,0,0\n2,3,0,1\n2,4,10,0\n3,1,0,1\n3,2,0,1\n3,3,0,1\n3,4,10,0\n");
		// compute must give two clusters: the 3x3 block of 0 and the column of 10.
		AbstractCClustering c = new s2ac3.clustering.clusteringMinMax.CClustering(d, ONE, new HomogneityMinMax(), ONE);
		c.compute();
		assertEquals(2, c.getClustering().size());
		// The single centre lies at distance 1 from the block's middle (1,1), so the unlabelled
		// middle pixel itself is not chosen.
		Set<Pixel> one = c.getCentreClusters(1);
		assertEquals(1, one.size());
		Pixel centre = one.iterator().next();
		assertEquals(1f, centre.distance(1, 1), 0);
		// With three centres asked for, the set holds the centre and the block corners (0,2) and
		// (2,0). The column of 10 has no labels and supplies none.
		Set<Pixel> three = c.getCentreClusters(3);
		assertEquals(3, three.size());
		assertTrue(three.contains(d.getPixel(0, 2)));
		assertTrue(three.contains(d.getPixel(2, 0)));
	}

	@Test
	public void comparatorsOrderTiesByIdAndFindAClusterEqualToItself() {
		// The two clusters differ only in their first constructor argument. Each comparator must
		// return 0 for a cluster against itself and order a before b.
		AbstractCluster a = new s2ac3.clustering.clusteringMinMax.Cluster(1, 1);
		AbstractCluster b = new s2ac3.clustering.clusteringMinMax.Cluster(2, 1);
		for (Comparator<AbstractCluster> cmp : Arrays.<Comparator<AbstractCluster>>asList(new SizeBasedClusterComparator(), new ReliabilityBasedClusterComparator())) {
			assertEquals(0, cmp.compare(a, a));
			assertTrue(cmp.compare(a, b) < 0);
			assertTrue(cmp.compare(b, a) > 0);
		}
	}
}
