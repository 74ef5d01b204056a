/*
 * Six float scores per trial, combined field by field: summing trials and dividing by a count
 * gives a mean, and summing squared deviations from a mean, dividing, then taking square roots
 * gives a standard deviation. Only oa2, aa2 and k2 reach the text and LaTeX output.
 */
package utility.recas;

class Couple  implements Comparable<Couple>{
	float oa1, oa2, aa1, aa2, k1, k2;

	void sum(Couple x) {
		oa1 += x.oa1;
		oa2 += x.oa2;
		aa1 += x.aa1;
		aa2 += x.aa2;
		k1 += x.k1;
		k2 += x.k2;
	}

	void div(int x) {
		oa1 /= x;
		oa2 /= x;
		aa1 /= x;
		aa2 /= x;
		k1 /= x;
		k2 /= x;
	}

	void sum(Couple x, Couple avg) {
		// Math.pow works in double and the compound += narrows back to float, e.g. 0.5 against a
		// mean of 0.75 adds 0.0625.
		oa1 += Math.pow(x.oa1 - avg.oa1, 2);
		oa2 += Math.pow(x.oa2 - avg.oa2, 2);
		aa1 += Math.pow(x.aa1 - avg.aa1, 2);
		aa2 += Math.pow(x.aa2 - avg.aa2, 2);
		k1 += Math.pow(x.k1 - avg.k1, 2);
		k2 += Math.pow(x.k2 - avg.k2, 2);
	}

	void sqrt() {
		oa1 = (float) Math.sqrt(oa1);
		oa2 = (float) Math.sqrt(oa2);
		aa1 = (float) Math.sqrt(aa1);
		aa2 = (float) Math.sqrt(aa2);
		k1 = (float) Math.sqrt(k1);
		k2 = (float) Math.sqrt(k2);
	}

	@Override
	public String toString() {
		return oa2 + "," + aa2 + "," + k2 +"\n";
	}

	public String latex(Couple y) {
		// Each cell is value ± deviation, cells joined by & for a LaTeX table row.
		return oa2 +"$\\pm$"+y.oa2 + "&" + aa2 +"$\\pm$"+y.aa2 + "&" + k2 +"$\\pm$"+y.k2;
	}
	public String latex() {
		return oa2 + "&" + aa2 + "&" + k2 ;
	}

	@Override
	public int compareTo(Couple o) {
		// Equal oa2 counts as equal, so a stable sort keeps such trials in the order they were read.
		return new Float(oa2).compareTo(o.oa2);
	}

}
