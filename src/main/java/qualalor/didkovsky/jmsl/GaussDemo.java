package qualalor.didkovsky.jmsl;

import com.softsynth.jmsl.JMSLRandom;

public class GaussDemo {

    public static void main(String[] argv){
	double xmu = 100.0;       /* mean value of gaussian range */
	double variance = 10.0;   /* for controlling the relative spacing of values */

	for(int i=0; i<20; ++i){
	    // Argument order is variance first, then mean; this prints twenty values near 100.
	    double g = JMSLRandom.gaussVar(variance, xmu);
	    System.out.println(g);
	}
    }
}
