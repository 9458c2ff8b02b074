/*
 * Turns named HTML entities back into characters. A lazily created single instance holds a table
 * from each character to its entity, filled once on first getInstance. unescapeHtml then walks
 * that table, replacing every occurrence of each entity in the input with its character. Callers
 * must go through getInstance, because the table stays null until that call fills it.
 */
package com.lannovel.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class StringEscapeUtils {
	/**
	 * Key is a one-character string and value its entity name; read only by unescapeHtml.
	 */
	private Hashtable table = null;
	public static StringEscapeUtils instance = null;

	private StringEscapeUtils(){

	}
	/**
	 * Creation and filling happen together, only while instance is null, so later calls reuse the
	 * same filled table.
	 */
	public static StringEscapeUtils getInstance(){
		if(instance == null){
			instance =  new StringEscapeUtils();
			instance.initializationofHastable();
		}
		return instance; 
	}

	//Initialization of HastTable for HTML ESCAPE CHARACTERS...
	private void initializationofHastable(){

		// Keys put twice, such as "◊", overwrite the earlier entry with the same value, so the
		// table keeps one entry per character.
		table = new Hashtable();
		//Math Symbols...
		table.put("&","&amp;");                table.put("∂","&part;");

		table.put("∏","&prod;");               table.put("∑","&sum;");

		// Because "*" is a key here, "&lowast;" unescapes to a plain asterisk.
		table.put("−","&minus;");             table.put("*","&lowast;");

		table.put("√","&radic;");              table.put("∞","&infin;");

		table.put("∩","&cap;");                table.put("∫","&int;");

		table.put("≈","&asymp;");             table.put("≠","&ne;");

		table.put("≡","&equiv;");              table.put("≤","&le;");

		table.put("≥","&ge;");

		//GREEK LETTERS....
		table.put("Α","&Alpha;");   table.put("Β","&Beta;"); 
		table.put("Γ","&Gamma;");   table.put("Δ","&Delta;");
		table.put("Ε","&Epsilon;");  table.put("Ζ","&Zeta;");
		table.put("Η","&Eta;");  table.put("Θ","&Theta;");
		table.put("Ι","&Iota;"); table.put("Κ","&Kappa;");
		table.put("Λ","&Lambda;");  table.put("Μ","&Mu;");
		table.put("Ν","&Nu;");       table.put("Ξ","&Xi;");
		table.put("Ο","&Omicron;");         table.put("Π","&Pi;");
		table.put("Ρ","&Rho;");          table.put("Σ","&Sigma;");
		table.put("Τ","&Tau;");          table.put("Υ","&Upsilon;");
		table.put("Φ","&Phi;");    table.put("Χ","&Chi;");
		table.put("Ψ","&Psi;");   table.put("Ω","&Omega;");
		table.put("α","&alpha;");   table.put("β","&beta;");
		table.put("γ","&gamma;");       table.put("δ","&delta;");
		table.put("ε","&epsilon;");  table.put("ζ","&zeta;");
		table.put("η","&eta;");          table.put("θ","&theta;");
		table.put("ι","&iota;");          table.put("κ","&kappa;");
		table.put("λ","&lambda;");           table.put("μ","&mu;");
		table.put("ν","&nu;");           table.put("ξ","&xi;");
		table.put("ο","&omicron;");    table.put("π","&pi;");
		table.put("ρ","&rho;");               table.put("ς","&sigmaf;");
		table.put("σ","&sigma;");     table.put("τ","&tau;");
		table.put("χ","&chi;");      table.put("φ","&phi;");
		table.put("υ","&upsilon;");  table.put("ψ","&psi;");
		table.put("ω","&omega;"); table.put("ϑ","&thetasym;");
		table.put("ϒ","&upsih;");  table.put("ϖ","&piv;");

		//Other Miscellaneous Symbols...

		table.put("Œ","&OElig;");        table.put("œ","&oelig;");  
		table.put("Š","&Scaron;");          table.put("š","&scaron;");
		table.put("Ÿ","&Yuml;");
		table.put("ƒ","&fnof;");             table.put("ˆ","&circ;");
		table.put("˜","&tilde;");
		table.put("–","&ndash;");             table.put("—","&mdash;");
		table.put("‘","&lsquo;");     table.put("’","&rsquo;");
		table.put("‚","&sbquo;");  table.put("“","&ldquo;");
		table.put("”","&rdquo;"); table.put("„","&bdquo;");
		table.put("†","&dagger;");  table.put("‡","&Dagger;");
		table.put("•","&bull;");      table.put("…","&hellip;");
		table.put("‰","&permil;");   table.put("′","&prime;"); 
		table.put("″","&Prime;");        table.put("‹","&lsaquo;"); 
		table.put("›","&rsaquo;");           table.put("‾","&oline;");                      
		table.put("€","&euro;");
		table.put("™","&trade;");
		table.put("◊","&loz;");

		//Arrows
		table.put("←","&larr;");
		table.put("↑","&uarr;");
		table.put("→","&rarr;");
		table.put("↓","&darr;");
		table.put("↔","&harr;");
		table.put("◊","&loz;");



		//Card suits
		table.put("♠","&spades;");
		table.put("♣","&clubs;");
		table.put("♥","&hearts;");
		table.put("♦","&diams;");

	}

	public String unescapeHtml(String xml){

		String key = null;

		String value = null;

		int index = -1;

		String temp = xml;

		// Stays null unless at least one entity is replaced, which is how the end of the method
		// detects "nothing found".
		String finalString = null;
		// Each key is visited once and every occurrence of its entity is replaced; "&pi;&pi;"
		// becomes "ππ". "&amp;" is replaced in a second round, after every other entity, so
		// "&amp;pi;" becomes "&pi;" whatever the Hashtable's enumeration order.
		for(int round = 0; round < 2; round++)
		for(Enumeration e = table.keys();e.hasMoreElements();){

			key = (String) e.nextElement();

			// True for "&" in the first round and for every other key in the second, so each round
			// handles only its own keys.
			if(key.equals("&") != (round == 1))
				continue;

			value = (String)table.get(key);

			index = temp.indexOf(value);

			while(index >=0){

				finalString = temp.substring(0,index);

				// Every replacement prints its intermediate strings to standard output.
				System.out.println("finalString 1=="+finalString);
				finalString = finalString+key;

				System.out.println("finalString 2=="+finalString);
				finalString = finalString+temp.substring(index +value.length());
				System.out.println("finalString 3=="+finalString);

				temp = finalString;

				// Searching resumes just past the inserted character, so text it forms with what
				// follows is not read again: "&amp;amp;" becomes "&amp;" after one replacement,
				// and the next search, starting at 1, finds nothing.
				index = temp.indexOf(value, index + key.length());

			}
		}
		// When something was replaced, finalString holds the same text as temp after the last
		// replacement.
		if(finalString == null)

			return xml;
		else 

			return finalString;
	}

}
