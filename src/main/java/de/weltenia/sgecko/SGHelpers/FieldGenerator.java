/*
 * Hands out values from a fixed table, one value for each call that has one due, and -1 for calls
 * that have none. The table holds periods of four entries, each entry holding one or two values.
 * Static counters walk a randomly chosen period entry by entry, then pick another period at
 * random, which may be the same one. All state is static, so every caller shares one sequence.
 */
package de.weltenia.sgecko.SGHelpers;

import java.util.Random;

public class FieldGenerator {

    private final static int[][][] periods = new int[][][]{
	new int[][]{new int[]{40}, new int[]{35,78}, new int[]{66,0}, new int[]{70}},
	new int[][]{new int[]{80}, new int[]{55,0}, new int[]{100,0}, new int[]{20}},
	new int[][]{new int[]{20}, new int[]{40,80}, new int[]{20,100}, new int[]{50}},
	new int[][]{new int[]{16,75}, new int[]{25,101}, new int[]{0,50}, new int[]{25}},
	new int[][]{new int[]{85}, new int[]{0,50}, new int[]{16,101}, new int[]{50}},
	new int[][]{new int[]{0,75}, new int[]{16,85}, new int[]{50}, new int[]{0,75}},
	new int[][]{new int[]{45}, new int[]{16,101}, new int[]{56}, new int[]{29}},
	new int[][]{new int[]{21,83}, new int[]{72}, new int[]{26,99}, new int[]{18,57}},
	new int[][]{new int[]{23,83}, new int[]{1,47}, new int[]{51}, new int[]{80}},
	new int[][]{new int[]{4,81}, new int[]{27}, new int[]{50,98}, new int[]{1,78}},
	new int[][]{new int[]{45,97}, new int[]{24,84}, new int[]{52}, new int[]{2,74}}
    };

    /**p describes the current period, r the entry in it, i an element of that entry*/

    private static Random rand;

    private static int p;
    private static int r;
    private static int i;

    private static float delta2;

    static{
	rand = new Random();
	p = choosePeriod();
	r = 0;
	i = 0;

	delta2 = 0;
    }

    public static int nextObstX(float delta) {

	int res;

	// The delay threshold is drawn anew on each call, around 1.15 with a spread of 0.125. For
	// entry {35,78}, 35 is returned once the sum passes the threshold, and the next call returns
	// 78 at once before moving on.
	delta2 += delta;
	// a new entry starts only after a randomized delay; further elements of an entry follow immediately
	if(delta2 >= ((rand.nextGaussian()/8)+1.15f) || i != 0){
	    res = periods[p][r][i];
	    if(i++ >= periods[p][r].length-1){
		i = 0;
		if(r++ >= periods[p].length-1){
		    r = 0;
		    p = choosePeriod();
		}
	    }
	    delta2 = 0;
	}
	else res = -1;
	return res;
    }

    private static int choosePeriod(){
	return rand.nextInt(periods.length);
    }
}
