/*
 * Holds two groups of three float metrics (suffix 1 and suffix 2) and updates them in place.
 * Calling sum then div gives a mean. Calling sum with an average, then div, then sqrt gives a
 * population standard deviation. The text methods print only the suffix-2 group.
 */
package utility;

class Couple{
	
	void sum(Couple x){
		oa1+=x.oa1;
		oa2+=x.oa2;
		aa1+=x.aa1;
		aa2+=x.aa2;
		k1+=x.k1;
		k2+=x.k2;
	}
	
	void div(int x){
		oa1/=x;
		oa2/=x;
		aa1/=x;
		aa2/=x;
		k1/=x;
		k2/=x;
	}
	
	// accumulates squared deviations from avg
	void sum(Couple x,Couple avg){
		
		oa1+=Math.pow(x.oa1-avg.oa1,2);
		oa2+=Math.pow(x.oa2-avg.oa2,2);
		aa1+=Math.pow(x.aa1-avg.aa1,2);
		aa2+=Math.pow(x.aa2-avg.aa2,2);
		k1+=Math.pow(x.k1-avg.k1,2);
		k2+=Math.pow(x.k2-avg.k2,2);
	}
	
	void sqrt(){
		oa1=(float)Math.sqrt(oa1);
		oa2=(float)Math.sqrt(oa2);
		aa1=(float)Math.sqrt(aa1);
		aa2=(float)Math.sqrt(aa2);
		k1=(float)Math.sqrt(k1);
		k2=(float)Math.sqrt(k2);
	}
	
	
	
	public String toString(){
		return oa2+","+aa2+","+k2+"\n";
	}
	


/**
 * Formats mean and deviation pairs as LaTeX cells joined by "&".
 */
public String latex(Couple y){
	
	return oa2+"$\\pm$"+y.oa2+"&"+ 
	aa2+"$\\pm$"+y.aa2+"&"+
	k2+"$\\pm$"+y.k2;
			 
}

public String latex(){
	
	return oa2+"&"+ 
			aa2+"&"+
			k2;
			 
}
	
	float oa1;
	float oa2;
	float aa1;
	float aa2;
	float k1;
	float k2;
}
