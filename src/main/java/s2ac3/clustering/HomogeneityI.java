/*
 * Contract for merge criteria: verify accepts or rejects cluster statistics, and h scores them as
 * a number.
 */
package s2ac3.clustering;

import java.util.ArrayList;
import java.util.List;

public interface HomogeneityI{
    public boolean verify(ArrayList<ArrayList<Float>> stat,List<Float> epsilon , List<Float> weights);
    public float h(ArrayList<ArrayList<Float>> stat,List<Float> epsilon , List<Float> weights);
}
