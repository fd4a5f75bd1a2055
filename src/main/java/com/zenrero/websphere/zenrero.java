/*
 * Serves an HTTP GET that connects to a WebSphere server's admin interface and writes performance
 * figures for the module named in the request as plain text rows. doGet reads the connection
 * parameters and decodes the password with decrypt and myTokenizer. It then either fetches a PMI
 * statistics tree through getWebsphereStats or, for the six messaging, activation-spec and
 * status-cache modules, obtains an AdminClient through getAdminClient and queries MBeans directly.
 * Both fetchers construct an EgWebSphereThread and poll its status flag in 250 ms slices until it
 * reports or the timeout runs out. Each data row is a name, a colon and comma-separated values,
 * with -5 standing in for any statistic that came back null. printOut and printOutStackTrace add
 * optional timestamped debug lines.
 */
package com.zenrero.websphere;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.pmi.stat.MBeanStatDescriptor;
import com.ibm.websphere.pmi.stat.StatDescriptor;
import com.ibm.websphere.pmi.stat.WSAverageStatistic;
import com.ibm.websphere.pmi.stat.WSCountStatistic;
import com.ibm.websphere.pmi.stat.WSRangeStatistic;
import com.ibm.websphere.pmi.stat.WSStatistic;
import com.ibm.websphere.pmi.stat.WSStats;
import com.ibm.websphere.pmi.stat.WSTimeStatistic;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import javax.management.ObjectName;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Its only instance field is the final base constant, so everything a request uses lives in
 * doGet's locals and in the helper calls it makes.
 */
public class zenrero extends HttpServlet

{
	// base used for encryption
	final int base = 124;
	
	/**
	 * Pattern for the timestamp that printOut puts at the start of every debug line; MY_SDF builds
	 * one formatter per thread from it.
	 */
	private static final String EG_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss.SSS";
	
    /**
     * Passing config to super.init keeps it reachable through getServletConfig. No other setup is
     * done, so all connection details come from each request's parameters.
     */
    public void init(ServletConfig config)throws ServletException  
    {
        super.init(config);       
    }
    
	/**
	 * Turns a colon-separated list of integers back into a string. Tokens are read in order while
	 * the byte array is filled from its end, so token i lands at index count-1-i, and that index
	 * is also its position factor. Input that is shorter than two characters, has no colon, or
	 * holds a non-numeric token is treated as not encoded and returned as given. Null input comes
	 * back as null.
	 */
	public String decrypt(String str)
	{

		// if it is a single character and less than 2 length then it is not
		// possibly encrypted so return it from here
		if (str != null && str.length() < 2)
		{
			return str;
		}
		// if any of the tokens are not present then it is not possibly
		// encrypted so return it from here
		if (str != null && str.indexOf(":") == -1)
		{
			return str;
		}

		// using my tokenizer to do any tokenization
		ArrayList tokens = myTokenizer(str, ":");
		// no tokens at all: nothing to decrypt
		if (tokens == null || tokens.size() == 0)
		{
			// Only reached for a null str: the two checks above skip null, and myTokenizer returns
			// null for it, while any non-empty string yields at least one token.
			return null;
		}
		// get the number of tokens(characters)
		int count = tokens.size();
		// total fixes the loop bound because count itself is decremented inside the loop and
		// serves as the write index.
		int total = count;
		// byte container for decrypting
		byte[] bytes = new byte[count];
		// temp string
		String token = null;
		// factor used for decrypting
		int pos = count - 1;
		int i = 0;

		// looping thru one by one and decrypting it.
		for (i = 0; i < total; i++)
		{
			token = (String) tokens.get(i);
			int value = 0;
			try
			{
				// parseInt accepts a leading minus sign, so negative tokens are decoded as well.
				value = Integer.parseInt(token);
			}
			catch (Exception e2)
			{
				// Any token that is not an integer, including an empty one from a doubled or
				// trailing colon, makes the whole input count as plain text, and it is returned
				// unchanged.
				return str;
			}

			// Worked example for "10:20": count is 2. Token 10 has pos 1, giving 124-10+3=117,
			// which is stored in bytes[1]. Token 20 has pos 0, giving 124-20=104, which is stored
			// in bytes[0]. The string is therefore built from the bytes {104,117}.
			int decoded = base - value + pos * 3;
			// pos and count fall together on every pass, so after the loop both have dropped by
			// total, and count has addressed every slot from the last to the first.
			pos--;
			count--;
			// The cast keeps only the low eight bits, so a decoded value outside -128..127 wraps;
			// for example, 300 becomes 44.
			bytes[count] = (byte) decoded;
		}

		// new String(bytes) decodes with the platform default charset, so how byte values above
		// 127 turn into characters depends on the JVM's settings.
		String decStr = new String(bytes);
		return decStr;
	}

	/**
	 * My funky tokenizer
	 * This method is used to tokenize a given string and return an ArrayList of token.
	 */		
	private ArrayList myTokenizer(String str, String delimiter)
	{
		// decrypt checks for this null result and returns null itself.
		if (str == null || str.length() == 0)
		{
			return null;
		}

		ArrayList tokens = new ArrayList();
		String sub = null;
		int start = 0;
		// Each pass takes the text between the previous cut and the next delimiter, so adjacent
		// delimiters yield empty tokens; for example, "7::9" gives "7", "" and "9". start moves
		// past one character, which fits the single-character ":" that decrypt passes in.
		int index = str.indexOf(delimiter);

		while (index >= 0)
		{

			sub = str.substring(start, index);
			tokens.add(sub);
			start = index + 1;
			index = str.indexOf(delimiter, start);
		}
		// The text after the last delimiter is always added, so a trailing delimiter produces a
		// final empty token, and a string with no delimiter yields one token holding all of it.
		sub = str.substring(start);
		tokens.add(sub);
		return tokens;
	}

	/**
	 * Reads connection parameters from the request, normalises the debug flags and timeout,
	 * decodes the password, then dispatches on module, compared ignoring case. Six module names
	 * are handled through an AdminClient and MBean queries. Every other name first fetches a
	 * WSStats array through getWebsphereStats and then reads the sub-group of wsStats[0] that has
	 * the same name. Any exception a branch does not catch itself is written into the response as
	 * a stack trace, and the writer is closed at the end.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException
	{	
		
		// Prefix for this method's diagnostic lines, so they can be told apart from data rows.
		String methodName = "[eG:zenrero: doGet] :";
		// The content type is HTML, yet data rows are bare name:values lines; only the diagnostic
		// and error messages carry <br> tags.
		response.setContentType("text/html");
	    PrintWriter printwriter = response.getWriter();
	    
	    try

	    {
	       
	        // Every parameter is optional and comes back as null when absent; only module is
	        // required, and the rest fall back to defaults or are passed through as given.
	        String module        = request.getParameter("module");
	        String hostname      = request.getParameter("hostname");			// Host Name;
	        String debug         = request.getParameter("debug"); 					// DEBUG MODE
	        String connport      = request.getParameter("connectorport"); 		// SOAP PORT
	        String user          = request.getParameter("user"); 				//USER NAME
	        String pwd           = request.getParameter("password"); 				//PASSWORD
	        String server        = request.getParameter("server"); 				//SEVER NAME
	        String nodename      = request.getParameter("nodename"); 				//NODE NAME
	        String strTimeOut    = request.getParameter("timeout");
	        String serverDebug   = request.getParameter("serverdebug");
	         
	        // The flag is rewritten to lower-case "true" only when it already matches ignoring
	        // case. Any other value is left as it is; later checks also compare ignoring case, so
	        // such a value just means off.
	        if (serverDebug != null && serverDebug.length() != 0 && serverDebug.equalsIgnoreCase("true")){
	        	serverDebug = "true";	        	
	               }
	        
		    if (debug != null && debug.length() != 0 && debug.equalsIgnoreCase("true")){
		    	debug = "true";	        	
		    }
		    
	        //------------------------------------------------------------------
	        //** timeout used while connecting to websphere
	        //------------------------------------------------------------------
	        long timeOut = 30000; // set the default timeout to 30 secs
	        
	        // The timeout is in milliseconds and is the total wait the polling helpers allow.
	        // Blank, "none" or unparseable values keep 30000. For example, "5000" allows five
	        // seconds, which is twenty 250 ms polls.
	        if ((strTimeOut != null) && (strTimeOut.trim().length() != 0) && (!strTimeOut.equalsIgnoreCase("none"))){ 
	            try{
	                timeOut = Long.parseLong(strTimeOut);
	                
	            } catch (Exception e) // for some really bad timeout value
	            {
	                timeOut = 30000;  
	            }
	        }
	        
	        // A parsed 0 would make the polling helpers give up after their first 250 ms sleep,
	        // since the total sleep already exceeds it, so 0 is also mapped to 30000.
	        if (timeOut==0)
	            timeOut = 30000; //replace always the value 30 seconds
	        //------------------------------------------------------------------
	        
	        //decrypt the password obtained from configuration properties
	        if (pwd != null && !pwd.equalsIgnoreCase("none"))
	    	   pwd = decrypt(pwd);
	        	        
	        // A missing module ends the request with a message before any connection is attempted.
	        if (module == null)
	        {
	            printwriter.println(methodName + "Module is null  !");
	            printwriter.close();
	            return;
	        }
	        // Defaults are connector port 8880 and host localhost. An empty hostname is replaced
	        // as well, but an empty connectorport is not, because only null is checked for it.
	        if (connport == null)
	            connport = "8880"; //DEFAULT VALUE

	        if (hostname == null || hostname.length() <= 0 )
	          hostname = "localhost";
	             	         	
	            // printOut writes this only when one of the debug flags is true, so a normal
	            // response contains data rows only.
	            printOut(methodName+"Entered into zenrero application for debug at very first,server debug enabled only for ThreadPool and JVM Runtime module  !",printwriter,serverDebug,debug);
	            
	    // These six names are served by AdminClient queries further down. Any other name,
	    // recognised or not, first fetches the WSStats array; a name that then matches none of the
	    // branches below prints no rows.
	    if(
	    	!(module.equalsIgnoreCase("SIBQueue")) &&
	    	!(module.equalsIgnoreCase("SIBTopic")) &&
	    	!(module.equalsIgnoreCase("SIBDurableSubscription")) &&
	    	!(module.equalsIgnoreCase("SIBMessagingEngine")) &&
	    	!(module.equalsIgnoreCase("ActiveSpec")) &&
            !(module.equalsIgnoreCase("StatusCache"))
	    )
	    {
	        printOut(methodName+"Going to call getWebsphereStats  !",printwriter,serverDebug,debug);
	          // Blocks for up to timeOut ms while the worker thread fetches; null means a timeout
	          // or that no result was produced.
	          WSStats wsStats[] = getWebsphereStats(server,hostname, connport, user, pwd, nodename,timeOut,debug,printwriter);

	          if(debug != null && debug.equalsIgnoreCase("true")){
	          if(wsStats == null)
	            printwriter.println(methodName+"WSSTATS IS NULL!, please check the user name ,password ,host name ,connector port ,application port  ,module name and node name ,first check the host name value");
	          }
	          // A null array ends the request with a single <br> line naming the module, so the
	          // caller sees a message instead of rows.
	          if(wsStats == null)
	          {
	            printwriter.println("<br> could not get the module :"+module+" details ");
	            printwriter.close();
	            return;
	          }
	          // stat starts as null; the jvmRuntimeModule and threadPoolModule branches test that
	          // null to tell whether their lookup succeeded.
	          WSStats stat = null;

	          // Walks three levels below the bean module: a named group, its children, and their
	          // leaves, printing one row per leaf. The group name is cut at its first "#" (for
	          // example "Shop#ejb.jar" becomes "Shop") and joined to the leaf name with "_".
	          if("beanModule".equalsIgnoreCase(module)){
	            stat = wsStats[0].getStats("beanModule");
	            // If wsStats[0] has no group of this name and getStats returns null, this call
	            // throws and the outer catch reports it in the response; the other PMI branches
	            // without a local catch behave the same way.
	            WSStats[] ss = stat.getSubStats();
	            for(int j=0;j<ss.length;j++)
	            {
	              String name  = ss[j].getName();
	              if(name.indexOf("#") > -1)
	                name = name.substring(0,name.indexOf("#"));
	              WSStats[] tmpStats = ss[j].getSubStats();
	              for(int k=0;k<tmpStats.length;k++)
	              {
	                WSStats[] fStats = tmpStats[k].getSubStats();

	                for(int l =0;l<fStats.length;l++)
	                {
	                  String  bname = name+"_"+fStats[l].getName();
	                  WSStatistic stats  = null;

				        // Each figure is taken from a numeric statistic ID and cast to the type
				        // the code expects: count, time or range. The cast comes before the null
				        // test, which works because casting null succeeds. A non-null statistic of
				        // another type would throw ClassCastException and end the request in the
				        // outer catch.
				        stats =  fStats[l].getStatistic(3);
				        WSCountStatistic count = (WSCountStatistic ) stats;
				        double activation = (stats==null)?-5:count.getCount();
				        // Time figures use getTotalTime, the accumulated total of the statistic,
				        // not a mean.
				        stats =  fStats[l].getStatistic(30);
				        WSTimeStatistic time = (WSTimeStatistic)stats;
				        double activationTime = (stats==null)?-5: time.getTotalTime();
				        stats =  fStats[l].getStatistic(1);
				        count = (WSCountStatistic )stats;
				        double create =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(14);
				        time = (WSTimeStatistic )stats;
				        double createTime =  (stats==null)?-5:time.getTotalTime();
				        stats =  fStats[l].getStatistic(4);
				        count = (WSCountStatistic )stats;
				        double passivate =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(31);
				        time = (WSTimeStatistic )stats;
				        double passivateTime =  (stats==null)?-5:time.getTotalTime();
				        stats =  fStats[l].getStatistic(7);
				        count = (WSCountStatistic )stats;
				        double load =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(32);
				        time = (WSTimeStatistic )stats;
				        double loadTime =  (stats==null)?-5:time.getTotalTime();
				        stats =  fStats[l].getStatistic(2);
				        count = (WSCountStatistic )stats;
				        double remove =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(15);
				        time = (WSTimeStatistic )stats;
				        double removeTime =  (stats==null)?-5:time.getTotalTime();
				        stats =  fStats[l].getStatistic(8);
				        count = (WSCountStatistic )stats;
				        double store =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(33);
				        time = (WSTimeStatistic )stats;
				        double storeTime =  (stats==null)?-5:time.getTotalTime();
				        stats =  fStats[l].getStatistic(23);
				        count = (WSCountStatistic )stats;
				        double drainsFromPool =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(5);
				        count = (WSCountStatistic )stats;
				        double instantiate =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(6);
				        count = (WSCountStatistic )stats;
				        double freed =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(34);
				        // Range figures use getCurrent, the value at sampling time, rather than
				        // the high or low marks.
				        WSRangeStatistic range = (WSRangeStatistic ) stats;
				        double passive =  (stats==null)?-5:range.getCurrent();
				        stats =  fStats[l].getStatistic(25);
				        range = (WSRangeStatistic )stats;
				        double pooled =  (stats==null)?-5:range.getCurrent();
				        stats =  fStats[l].getStatistic(9);
				        range = (WSRangeStatistic )stats;
				        double ready =  (stats==null)?-5:range.getCurrent();
				        stats =  fStats[l].getStatistic(19);
				        count = (WSCountStatistic )stats;
				        double retrieveFromPool =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(20);
				        count = (WSCountStatistic )stats;
				        double retrieveFromPoolSuccess =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(22);
				        count = (WSCountStatistic )stats;
				        double returnsDiscard =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(21);
				        count = (WSCountStatistic )stats;
				        double returnsToPool =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(11);
				        count = (WSCountStatistic )stats;
				        double methodCall =  (stats==null)?-5:count.getCount();
				        stats =  fStats[l].getStatistic(12);
				        time = (WSTimeStatistic )stats;
				        double methodResponseTime =  (stats==null)?-5:time.getTotalTime();


	                  // Values are positional with no labels: the leaf name, then 24 figures in
	                  // the order they were read. Reordering this concatenation changes what each
	                  // column means to whatever reads the response.
	                  printwriter.println(bname+":"+activation+","+activationTime+
	                                      ","+create+","+createTime+
	                                      ","+passivate+","+passivateTime+","+load+
	                                      ","+loadTime+","+remove+","+removeTime+
	                                      ","+store+","+storeTime+","+drainsFromPool+
	                                      ","+instantiate+","+freed+","+passive+
	                                      ","+pooled+","+ready+","+retrieveFromPool+
	                                      ","+retrieveFromPoolSuccess+","+returnsDiscard+
	                                      ","+returnsToPool+","+methodCall+","+methodResponseTime
	                                      );

	                }
	              }
	            }
	          }
	          else if("cacheModule".equalsIgnoreCase(module)){
	            // Two levels: each cache group's children become rows named by the child alone, so
	            // identically named children in different groups produce rows with the same name.
	            stat = wsStats[0].getStats("cacheModule");
	            WSStats[] ss = stat.getSubStats();
	            for(int i = 0;i<ss.length;i++)
	            {
	              WSStats tmpStats[] = ss[i].getSubStats();
	              for(int j=0;j< tmpStats.length;j++)
	              {
	                WSStatistic stats = null;
	                WSCountStatistic count = null;
	                String name = tmpStats[j].getName();
	                // All ten figures are read as count statistics, in the order they are printed
	                // below.
	                stats = tmpStats[j].getStatistic(29);
	                count = (WSCountStatistic ) stats;
	                double clientRequest =  (stats==null)?-5:count.getCount();
	                stats = tmpStats[j].getStatistic(23);
	                count = (WSCountStatistic ) stats;
	                double explicitInvalidation =  (stats==null)?-5:count.getCount();
	                stats = tmpStats[j].getStatistic(21);
	                count = (WSCountStatistic ) stats;
	                double hitsInMemory =  (stats==null)?-5:count.getCount();
	                stats = tmpStats[j].getStatistic(22);
	                count = (WSCountStatistic ) stats;
	                double hitsOnDisk =  (stats==null)?-5:count.getCount();
	                stats = tmpStats[j].getStatistic(2);
	                count = (WSCountStatistic ) stats;
	                double inMemoryCacheEntry =  (stats==null)?-5:count.getCount();
	                stats = tmpStats[j].getStatistic(1);
	                count = (WSCountStatistic ) stats;
	                double maxInMemoryCacheEntry =  (stats==null)?-5:count.getCount();
	                stats = tmpStats[j].getStatistic(28);
	                count = (WSCountStatistic ) stats;
	                double miss =  (stats==null)?-5:count.getCount();
	                stats = tmpStats[j].getStatistic(36);
	                count = (WSCountStatistic ) stats;
	                double remoteCreation =  (stats==null)?-5:count.getCount();
	                stats = tmpStats[j].getStatistic(27);
	                count = (WSCountStatistic ) stats;
	                double remoteHit =  (stats==null)?-5:count.getCount();
	                stats = tmpStats[j].getStatistic(25);
	                count = (WSCountStatistic ) stats;
	                double timeoutInvalidation =  (stats==null)?-5:count.getCount();
	                printwriter.println(name+":"+clientRequest+","+
	                  explicitInvalidation+","+hitsInMemory+","+
	                  hitsOnDisk+","+inMemoryCacheEntry+
	                  ","+maxInMemoryCacheEntry+","+miss+
	                  ","+remoteCreation+","+remoteHit+
	                  ","+timeoutInvalidation);

	              }
	            }
	          }
	        else if("connectionPoolModule".equalsIgnoreCase(module)){
	            // Rows are named group_child from two levels. Each row has nine values: five
	            // counts, two current range values, one total time and a final range value.
	            stat = wsStats[0].getStats("connectionPoolModule");
	            WSStats[] ss = stat.getSubStats();
	            for(int i =0;i<ss.length;i++)
	            {
	              WSStats[] tmpStats = ss[i].getSubStats();
	              String bname = ss[i].getName() + "_";
	              for(int j=0;j < tmpStats.length;j++)
	              {
	                String name  = bname + tmpStats[j].getName();
	                WSStatistic stats  = null;
				        stats =  tmpStats[j].getStatistic(3);
				        WSCountStatistic count = (WSCountStatistic ) stats;
				        double allocate = (stats==null)?-5:count.getCount();
				        stats =  tmpStats[j].getStatistic(2);
				        count = (WSCountStatistic ) stats;
				        double close = (stats==null)?-5: count.getCount();
				        stats =  tmpStats[j].getStatistic(1);
				        count = (WSCountStatistic )stats;
				        double create =  (stats==null)?-5:count.getCount();
				        stats =  tmpStats[j].getStatistic(8);
				        count = (WSCountStatistic )stats;
				        double fault =  (stats==null)?-5:count.getCount();
				        stats =  tmpStats[j].getStatistic(4);
				        count = (WSCountStatistic )stats;
				        double freed =  (stats==null)?-5:count.getCount();
				        stats =  tmpStats[j].getStatistic(6);
				        // IDs 6 and 5 are read in that order, so the free-pool column comes before
				        // the pool column in the row even though its ID is higher.
				        WSRangeStatistic range = (WSRangeStatistic )stats;
				        double freePool =  (stats==null)?-5:range.getCurrent();
				        stats =  tmpStats[j].getStatistic(5);
				        range = (WSRangeStatistic )stats;
				        double pool =  (stats==null)?-5:range.getCurrent();
				        stats =  tmpStats[j].getStatistic(22);
				        WSTimeStatistic time = (WSTimeStatistic )stats;
				        double jdbcTime =  (stats==null)?-5:time.getTotalTime();
				        stats =  tmpStats[j].getStatistic(9);
				        range = (WSRangeStatistic )stats;
				        double pctUsed =  (stats==null)?-5:range.getCurrent();
	                printwriter.println(name+":"+allocate+","+close+","+create+
	                                    ","+fault+","+freed+","+freePool+","+pool+
	                                    ","+jdbcTime+","+pctUsed);
	              }
	            }
	          }
	        else if("jvmRuntimeModule".equalsIgnoreCase(module)){
	            // Unlike most branches, failures here are caught locally. A failed getStats lookup
	            // is logged through printOut and leaves stat null, which leads to the stats-null
	            // message instead of a row; anything thrown later is also logged rather than
	            // reaching the outer catch.
	            try {
	            	 try{
	            		 stat = wsStats[0].getStats("jvmRuntimeModule");}
	            	 catch(Exception e){
	            	      printOut(printOutStackTrace( methodName+" : [jvmRuntimeModule]" + " : Error while collecting stats for jvmRuntimeModule", e),printwriter,serverDebug,debug);
	            	       }
	            		if(stat!=null){
	            			 
	            			 // Logs the stats object's string form, and only when a debug flag is
	            			 // on.
	            			 printOut(methodName+" : [jvmRuntimeModule]"  + " :stats  value "+stat,printwriter,serverDebug,debug);
	            			 	WSStatistic stats = null;	            			 	
				        		stats =  stat.getStatistic(1);
				        		WSRangeStatistic range = (WSRangeStatistic )stats;
				        		// These three are longs, so a missing value prints as "-5" rather
				        		// than "-5.0", unlike the double columns.
				        		long heapSize =  (stats==null)?-5:range.getCurrent();				        		
				        		Runtime rt = Runtime.getRuntime();
				        		// runTimeHeapSize is the total memory of the JVM running this
				        		// servlet, not a figure from the monitored server; it is appended
				        		// as the last column.
				        		long runTimeHeapSize = rt.totalMemory();	        		
				        		stats =  stat.getStatistic(2);
				        		WSCountStatistic count = (WSCountStatistic )stats;
				        		long freeMemory =  (stats==null)?-5:count.getCount();
				        		stats =  stat.getStatistic(3);
				        		count = (WSCountStatistic )stats;
				        		long usedMemory =  (stats==null)?-5:count.getCount();
				        		 WSStats tmpStats[] = stat.getSubStats();
		            			 // Every sub-group figure starts at -5, so a group the server does
		            			 // not return leaves -5 in its columns.
		            			 double gc = -5; double gcTime= -5; double objAllocate = -5;  
				        		 double objFreed = -5; double objMoved = -5; double threadStarted = -5;  
				        		 double threadEnded = -5; double waitForLockCount = -5 ; double waitForLockTime = -5;
				        		// Sub-groups are matched by name prefix. If two sub-groups share a
				        		// prefix, the later one's values overwrite the earlier.
				        		for(int j =0;j<tmpStats.length;j++)
				        		{
				        			// Either the "Garbage" or the "GC" prefix is accepted for the
				        			// collection group.
				        			if (tmpStats[j].getName().startsWith("Garbage") || tmpStats[j].getName().startsWith("GC"))
				        			{	
				        				
				        				stats = tmpStats[j].getStatistic(11);
				        				count = (WSCountStatistic )stats;
				        				gc =  (stats==null)?-5:count.getCount();
				        				stats =  tmpStats[j].getStatistic(13);
				        				WSTimeStatistic time = (WSTimeStatistic )stats;
				        				gcTime = (stats==null)?-5:time.getTotalTime();
				        			}
				        			else if(tmpStats[j].getName().startsWith("Object"))
				        			{
				        				stats =  tmpStats[j].getStatistic(14);
				        				count = (WSCountStatistic )stats;
				        				objAllocate = (stats==null)?-5:count.getCount();
				        				stats = tmpStats[j].getStatistic(15);
				        				count = (WSCountStatistic )stats;
				        				objFreed = (stats==null)?-5:count.getCount();
				        				stats = tmpStats[j].getStatistic(16);
				        				count = (WSCountStatistic )stats;
				        				objMoved = (stats==null)?-5:count.getCount();
				        			}
				        			else if(tmpStats[j].getName().startsWith("Thread"))
				        			{
				        				stats = tmpStats[j].getStatistic(17);
				        				count = (WSCountStatistic )stats;
				        				threadStarted =  (stats==null)?-5:count.getCount();
				        				stats = tmpStats[j].getStatistic(18);
				        				count = (WSCountStatistic )stats;
				        				threadEnded = (stats==null)?-5:count.getCount(); 
				        			}
				        			else if(tmpStats[j].getName().startsWith("Monitor"))
				        			{
				        				 stats = tmpStats[j].getStatistic(19);
				        				 count = (WSCountStatistic )stats;
				        				 waitForLockCount = (stats==null)?-5:count.getCount();
				        				 stats = tmpStats[j].getStatistic(20);
				        				 WSTimeStatistic time = (WSTimeStatistic )stats;
				        				 waitForLockTime=  (stats==null)?-5:time.getTotalTime();
				        				
				        			}
				        		}

				        		// Thirteen values with no name prefix: three heap figures, two GC,
				        		// three object, two thread and two monitor figures, then the local
				        		// runtime total.
				        		printwriter.println(heapSize+","+freeMemory+","+usedMemory+","+gc+","+gcTime+","+objAllocate+","
	                                    +objFreed+","+objMoved+","+threadStarted+","+threadEnded+","
	                                    +waitForLockCount+","+waitForLockTime+","+runTimeHeapSize);
	            		}// End Of stats not null
	            			else
	            			{
	            				// Written only when a debug flag is on, so with debug off a failed
	            				// lookup leaves this module's response with no rows at all.
	            				printOut(methodName+" : [jvmRuntimeModule]"  + " :stats is null ",printwriter,serverDebug,debug);
	            			}
	            	}
	            catch(Exception e) {
	            	String msg = methodName+" : [jvmRuntimeModule]" +":";
	            	msg = printOutStackTrace( msg, e);
	            	printOut(msg,printwriter,serverDebug,debug);
	              }
	          }

	        else if("objectPoolModule".equalsIgnoreCase(module)){
	            // One row per direct child of the object pool module, holding one count and three
	            // current range values.
	            stat = wsStats[0].getStats("objectPoolModule");

	            WSStats ss[] =  stat.getSubStats();
	            for(int i=0;i<ss.length;i++)
	            {

	              String name = ss[i].getName();
	              WSStatistic stats = null;

	              stats =  ss[i].getStatistic(1);
	              WSCountStatistic count = (WSCountStatistic ) stats;
	              double objectsCreated =  (stats==null)?-5:count.getCount();

	              stats =  ss[i].getStatistic(2);
	              WSRangeStatistic range = (WSRangeStatistic ) stats;
	              double objectsAllocated =  (stats==null)?-5:range.getCurrent();

	              stats = ss[i].getStatistic(3);
	              range = (WSRangeStatistic )stats;
	              double objectsReturned =  (stats==null)?-5:range.getCurrent();

	              stats = ss[i].getStatistic(4);
	              range = (WSRangeStatistic )stats;
	              double idleObjects =  (stats==null)?-5:range.getCurrent();

	              printwriter.println(name+":"+objectsCreated+","+objectsAllocated+","+objectsReturned+","+idleObjects);

	            }
	          }
            else if("orbPerfModule".equalsIgnoreCase(module)){
                // Prints a Summary row, then one row for each child of the first sub-group. The
                // Summary row reads three top-level figures; its processing time comes from
                // statistic 11 of each sub-group in turn.
                stat = wsStats[0].getStats("orbPerfModule");

                  String name = "Summary";
                  WSStatistic stats = null;

                  stats =  stat.getStatistic(1);
                  WSTimeStatistic time = (WSTimeStatistic ) stats;
                  double lookupTime = (stats==null)?-5:time.getTotalTime();

                  stats =  stat.getStatistic(2);
                  WSCountStatistic count = (WSCountStatistic ) stats;
                  double requestCount =  (stats==null)?-5:count.getCount();

                  stats =  stat.getStatistic(3);
                  WSRangeStatistic range = (WSRangeStatistic ) stats;
                  double concurrentRequestCount =  (stats==null)?-5:range.getCurrent();

                  double processingTime = -5;
                  WSStats ss[] = stat.getSubStats();
                  // Each pass overwrites processingTime, so only the last sub-group's total
                  // reaches the Summary row, or -5 when there are no sub-groups.
                  for( int i = 0 ; i < ss.length; i++)
                  {
                      WSStatistic interceptStat = ss[i].getStatistic(11);
                    time = (WSTimeStatistic ) interceptStat;
                    processingTime =  (interceptStat==null)?-5:time.getTotalTime();

                  }

                  printwriter.println(name+":"+lookupTime+","+requestCount+","+concurrentRequestCount
                                              +","+processingTime);

                  // The per-child rows reuse the Summary layout with the first three columns
                  // forced to -5. Only the children of ss[0] are listed; other sub-groups
                  // contribute nothing beyond the Summary time.
                  if(ss!=null && ss.length > 0)
                  {
                      lookupTime = -5;
                      requestCount = -5;
                      concurrentRequestCount = -5;


                   WSStats tmpStats[] = ss[0].getSubStats();
                    for(int i = 0; i < tmpStats.length ; i++)
                    {
                        stats = tmpStats[i].getStatistic(11);
                        // Each child's own name labels its row, so names are taken as the server
                        // gives them, with no parent prefix.
                        name = tmpStats[i].getName();
                       time = (WSTimeStatistic ) stats;
                       processingTime =  (stats==null)?-5:time.getTotalTime();

                      printwriter.println(name+":"+lookupTime+","+requestCount+","+concurrentRequestCount
                                                  +","+processingTime);
                    }
                  }

                  }
            else if("webAppModule".equalsIgnoreCase(module)){
                // A Summary row from the module itself, then one row for every leaf three levels
                // down, named application_leaf.
                stat = wsStats[0].getStats("webAppModule");

                WSStatistic stats = null;

                stats =  stat.getStatistic(1);
                WSCountStatistic count = (WSCountStatistic ) stats;
                double loadedServletCount =  (stats==null)?-5:count.getCount();

                stats =  stat.getStatistic(2);
                count = (WSCountStatistic ) stats;
                double reloadCount =  (stats==null)?-5:count.getCount();

                stats =  stat.getStatistic(11);
                count = (WSCountStatistic ) stats;
                double requestCount =  (stats==null)?-5:count.getCount();

                stats =  stat.getStatistic(12);
                WSRangeStatistic range = (WSRangeStatistic ) stats;
                double concurrentRequests =  (stats==null)?-5:range.getCurrent();

                stats =  stat.getStatistic(14);
                count = (WSCountStatistic ) stats;
                double errorCount =  (stats==null)?-5:count.getCount();

                stats =  stat.getStatistic(13);
                WSTimeStatistic time = (WSTimeStatistic ) stats;
                double serviceTime =  (stats==null)?-5:time.getTotalTime();


                // The label here is "Summary :" with a space before the colon, unlike the
                // "Summary:" of other branches, so a reader splitting on ":" gets a trailing space
                // in this name.
                printwriter.println("Summary :"+loadedServletCount+","+reloadCount+","+requestCount+
                                                    ","+concurrentRequests+","+errorCount+","+serviceTime);

                WSStats ss[] = stat.getSubStats();

                for(int i = 0; i < ss.length;i++)
                {
                    String name = ss[i].getName();
                    WSStats tmpStat[] = ss[i].getSubStats();
                    for(int j = 0; j < tmpStat.length; j++ )
                    {
                      WSStats myStat[] = tmpStat[j].getSubStats();

                      for(int k = 0 ; k < myStat.length; k++ )
                      {
                          // stat is reused as the leaf cursor, so after these loops it no longer
                          // points to the module-level statistics.
                          stat = myStat[k];
                          // Leaf rows have no servlet-count or reload figures, so d fills the
                          // first two columns with -5 to keep the same six-column layout as the
                          // summary.
                          double d = -5;
                          stats = stat.getStatistic(11);
                          count = (WSCountStatistic ) stats;
                          requestCount =  (stats==null)?-5:count.getCount();

                          stats = stat.getStatistic(12);
                          range = (WSRangeStatistic ) stats;
                          concurrentRequests =  (stats==null)?-5:range.getCurrent();

                          stats = stat.getStatistic(14);
                          count = (WSCountStatistic ) stats;
                          errorCount =  (stats==null)?-5:count.getCount();

                          stats = stat.getStatistic(13);
                          time = (WSTimeStatistic ) stats;
                          serviceTime =  (stats==null)?-5:time.getTotalTime();

                          printwriter.println(name+"_"+myStat[k].getName()+":"+d+","+d+","+requestCount+
                                                              ","+concurrentRequests+","+errorCount+","+serviceTime);

                      }

                    }
                }
          }

          else if("threadPoolModule".equalsIgnoreCase(module)){
                // Rows are a Summary from the module's own statistics, then one per sub-pool named
                // after the pool; each row has six values.
                String name = "Summary";

                try{
                  try{
                      stat = wsStats[0].getStats("threadPoolModule");}
                  catch(Exception e){

                      String msg = methodName+" : [ThreadPoolModule]" + " : Error while collecting stats for threadPoolModule";
                        msg = printOutStackTrace( msg, e);
                       printOut(msg,printwriter,serverDebug,debug);

                  }

                  // A failed lookup above leaves stat null, so this branch falls through to the
                  // stats-null debug message instead of throwing.
                  if (stat != null){

                      WSStatistic stats = null;

                      stats =  stat.getStatistic(3);
                      WSRangeStatistic range = (WSRangeStatistic ) stats;
                      double activeCount =  (stats==null)?-5:range.getCurrent();
                      stats = stat.getStatistic(1);
                      WSCountStatistic count = (WSCountStatistic )stats;
                      double createCount =  (stats==null)?-5:count.getCount();
                      stats = stat.getStatistic(2);
                      count = (WSCountStatistic )stats;
                      double destroyCount =  (stats==null)?-5:count.getCount();
                      stats = stat.getStatistic(4);
                      range = (WSRangeStatistic )stats;
                      double poolSize =  (stats==null)?-5:range.getCurrent();
                      stats = stat.getStatistic(8);
                      range = (WSRangeStatistic )stats;
                      double hungThread =  (stats==null)?-5:range.getCurrent();
                      stats = stat.getStatistic(10);
                      range = (WSRangeStatistic )stats;
                      double pctUsed =  (stats==null)?-5:range.getCurrent();

                      printwriter.println(name+":"+activeCount+","+createCount+
                                          ","+destroyCount+","+poolSize+","+hungThread+","+pctUsed);
                      // The debug echo carries only the first five values; pctUsed is left out of
                      // it.
                      String msg = methodName+" : [ThreadPoolModule]" + " Output : "+
                                    name+":"+activeCount+","+createCount+
                                          ","+destroyCount+","+poolSize+","+hungThread;

                                          printOut(msg,printwriter,serverDebug,debug);

                      WSStats ss[] = stat.getSubStats();
                      for(int i=0;i<ss.length;i++)
                      {
                          name = ss[i].getName();
                          // stat is pointed at each pool in turn, so the same getStatistic calls
                          // serve both the module row and the pool rows.
                          stat = ss[i];
                          stats = stat.getStatistic(3);
                          range = (WSRangeStatistic ) stats;
                          activeCount =  (stats==null)?-5:range.getCurrent();
                          stats = stat.getStatistic(1);
                          count = (WSCountStatistic )stats;
                          createCount =  (stats==null)?-5:count.getCount();
                          stats = stat.getStatistic(2);
                          count =  (WSCountStatistic ) stats;
                          destroyCount =  (stats==null)?-5:count.getCount();
                          stats = stat.getStatistic(4);
                          range = (WSRangeStatistic )stats;
                          poolSize =  (stats==null)?-5:range.getCurrent();
                          stats = stat.getStatistic(8);
                          range = (WSRangeStatistic )stats;
                          hungThread =  (stats==null)?-5:range.getCurrent();
                          stats = stat.getStatistic(10);
                          range = (WSRangeStatistic )stats;
                          pctUsed =  (stats==null)?-5:range.getCurrent();

                          printwriter.println(name+":"+activeCount+","+createCount+
                                              ","+destroyCount+","+poolSize+","+hungThread+","+pctUsed);

                           msg = methodName+" : [ThreadPoolModule]" + " Output : "+
                                                        name+":"+activeCount+","+createCount+
                                                              ","+destroyCount+","+poolSize+","+hungThread;

                           printOut(msg,printwriter,serverDebug,debug);



                      }

                  }
                  else{
                    String msg = methodName+" : [ThreadPoolModule]"  + " :stats is null ";
                    printOut(msg,printwriter,serverDebug,debug);
                  }

                  }
                  catch (Exception e)
                   {
                         //** Received Exception Message
                          String msg = printOutStackTrace( " ERROR  : " + methodName+" : [ThreadPoolModule]" + " :", e);
                          // Any error in this branch is only visible when a debug flag is on,
                          // since printOut is the only outlet.
                          printOut(msg,printwriter,serverDebug,debug);

                    }

            }

          else if("transactionModule".equalsIgnoreCase(module)){
                // Two fixed rows, Global then Local, built from separate statistic IDs of the same
                // module.
                stat = wsStats[0].getStats("transactionModule");
                String name = "Global";

                WSStatistic stats = null;

                stats =  stat.getStatistic(4);
                WSCountStatistic count = (WSCountStatistic ) stats;
                double activeCount =  (stats==null)?-5:count.getCount();

                stats =  stat.getStatistic(14);
                count = (WSCountStatistic ) stats;
                double committedCount =  (stats==null)?-5:count.getCount();

                stats =  stat.getStatistic(16);
                count = (WSCountStatistic ) stats;
                double rolledbackCount =  (stats==null)?-5:count.getCount();

                stats =  stat.getStatistic(1);
                count = (WSCountStatistic ) stats;
                double begunCount =  (stats==null)?-5:count.getCount();

                stats =  stat.getStatistic(18);
                count = (WSCountStatistic ) stats;
                double timeoutCount =  (stats==null)?-5:count.getCount();

                stats =  stat.getStatistic(6);
                WSTimeStatistic time = (WSTimeStatistic ) stats;
                // The time statistic supplies two columns: getCount, the number of timed samples,
                // and getTotalTime, their summed time.
                double tranTotal =  (stats==null)?-5:time.getCount();
                double tranTime =  (stats==null)?-5:time.getTotalTime();


                printwriter.println(name+":"+activeCount+","+committedCount+","+rolledbackCount+","+
                                    begunCount+","+timeoutCount+","+tranTotal+","+tranTime);
                // name is reused for the second row; the variables are overwritten in place, so
                // the Global row must be printed before this point.
                name = "Local";

                stats = stat.getStatistic(5);
                count = (WSCountStatistic ) stats;
                activeCount =  (stats==null)?-5:count.getCount();

                stats = stat.getStatistic(15);
                count = (WSCountStatistic ) stats;
                committedCount =  (stats==null)?-5:count.getCount();

                stats = stat.getStatistic(17);
                count = (WSCountStatistic ) stats;
                rolledbackCount =  (stats==null)?-5:count.getCount();

                stats = stat.getStatistic(3);
                count = (WSCountStatistic ) stats;
                begunCount =  (stats==null)?-5:count.getCount();

                stats = stat.getStatistic(19);
                count = (WSCountStatistic ) stats;
                timeoutCount =  (stats==null)?-5:count.getCount();

                stats = stat.getStatistic(7);
                time = (WSTimeStatistic)stats;

                tranTotal =  (stats==null)?-5:time.getCount();
                tranTime =  (stats==null)?-5:time.getTotalTime();
                printwriter.println(name+":"+activeCount+","+committedCount+","+rolledbackCount+","+
                                  begunCount+","+timeoutCount+","+tranTotal+","+tranTime);
               }

          else if("webServicesModule".equalsIgnoreCase(module))
          {
              // A Summary row, then rows for the leaves three levels down, named service_leaf.
              stat = wsStats[0].getStats("webServicesModule");
              String name = "Summary";

              WSStatistic stats = null;

              stats =  stat.getStatistic(1);
              WSCountStatistic count = (WSCountStatistic ) stats;
              double loadedServices =  (stats==null)?-5:count.getCount();

              stats =  stat.getStatistic(12);
              count = (WSCountStatistic ) stats;
              double dispatchedRequest =  (stats==null)?-5:count.getCount();

              stats = stat.getStatistic(13);
              count = (WSCountStatistic ) stats;
              double processedRequest =  (stats==null)?-5:count.getCount();

              stats = stat.getStatistic(11);
              count = (WSCountStatistic ) stats;
              double receivedRequest =  (stats==null)?-5:count.getCount();

              stats =  stat.getStatistic(14);
              WSTimeStatistic time = (WSTimeStatistic ) stats;
              // Each of the three time statistics contributes a sample count and a total, giving
              // six of the ten columns.
              double responseCount =  (stats==null)?-5:time.getCount();
              double responseTime =  (stats==null)?-5:time.getTotalTime();

              stats =  stat.getStatistic(15);
              time = (WSTimeStatistic ) stats;
              double requestResponseCount =  (stats==null)?-5:time.getCount();
              double requestResponseTime =  (stats==null)?-5:time.getTotalTime();

              stats =  stat.getStatistic(17);
              time = (WSTimeStatistic ) stats;
              double replyResponseCount =  (stats==null)?-5:time.getCount();
              double replyResponseTime =  (stats==null)?-5:time.getTotalTime();


              printwriter.println(name+":"+loadedServices+","+dispatchedRequest+","+processedRequest+","+
                                 receivedRequest+","+responseCount+","+responseTime+","+requestResponseCount+","+
                                 requestResponseTime+","+replyResponseCount+","+replyResponseTime);

              WSStats ss[] = stat.getSubStats();


              for(int i=0;i<ss.length;i++)
              {
                  name = ss[i].getName()+"_";
                  WSStats tmpStats[] = ss[i].getSubStats();
                  for(int j=0;j<tmpStats.length;j++)
                  {
                      WSStats myStats[] = tmpStats[j].getSubStats();
                      for(int k=0;k<myStats.length;k++)
                      {
                          String bname = name + myStats[k].getName();
                          stat = myStats[k];
                          // Leaf rows set loadedServices to -5 because that figure is read only at
                          // module level; this keeps the ten-column layout.
                          loadedServices = -5;
                          stats = stat.getStatistic(12);
                          count = (WSCountStatistic ) stats;
                          dispatchedRequest =  (stats==null)?-5:count.getCount();
                          stats = stat.getStatistic(13);
                          count = (WSCountStatistic ) stats;
                          processedRequest =  (stats==null)?-5:count.getCount();

                          stats = stat.getStatistic(11);
                          count = (WSCountStatistic ) stats;
                          receivedRequest =  (stats==null)?-5:count.getCount();

                          stats =  stat.getStatistic(14);
                          time = (WSTimeStatistic ) stats;
                          responseCount =  (stats==null)?-5:time.getCount();
                          responseTime =  (stats==null)?-5:time.getTotalTime();

                          stats =  stat.getStatistic(15);
                          time = (WSTimeStatistic ) stats;
                          requestResponseCount =  (stats==null)?-5:time.getCount();
                          requestResponseTime =  (stats==null)?-5:time.getTotalTime();

                          stats =  stat.getStatistic(17);
                          time = (WSTimeStatistic ) stats;
                          replyResponseCount =  (stats==null)?-5:time.getCount();
                          replyResponseTime =  (stats==null)?-5:time.getTotalTime();


                          printwriter.println(bname + ":" +loadedServices+","+dispatchedRequest+","+processedRequest+","+
                                             receivedRequest+","+responseCount+","+responseTime+","+requestResponseCount+","+
                                             requestResponseTime+","+replyResponseCount+","+replyResponseTime);

                      }
                  }
              }
         }
           else if("wsgwModule".equalsIgnoreCase(module))
           {
               // One row per direct child, with four counts: two async figures, then two sync
               // figures.
               stat = wsStats[0].getStats("wsgwModule");

               WSStats ss[] = stat.getSubStats();

               for(int i = 0; i < ss.length;i++)
               {
                   WSStatistic stats = null;

                   stats =  ss[i].getStatistic(3);
                   WSCountStatistic count = (WSCountStatistic ) stats;
                   double asyncRequest =  (stats==null)?-5:count.getCount();

                   stats =  ss[i].getStatistic(4);
                   count = (WSCountStatistic ) stats;
                   double asyncResponse =  (stats==null)?-5:count.getCount();

                   stats =  ss[i].getStatistic(1);
                   count = (WSCountStatistic )stats;
                   double syncRequest =  (stats==null)?-5:count.getCount();

                   stats =  ss[i].getStatistic(2);
                   count = (WSCountStatistic )stats;
                   double syncResponse =  (stats==null)?-5:count.getCount();


                   printwriter.println(ss[i].getName()+":"+asyncRequest+","+asyncResponse+","+syncRequest+","+
                                       syncResponse);

               }
            }
           else if("servletSessionsModule".equalsIgnoreCase(module))
           {
                // A Summary row, then one row per child, read with the same eight IDs in the same
                // order.
                stat = wsStats[0].getStats("servletSessionsModule");

                WSStatistic stats = null;

                stats = stat.getStatistic(17);

                WSCountStatistic count = (WSCountStatistic )stats;
                double nonExistSession =  (stats==null)?-5:count.getCount();

                stats = stat.getStatistic(6);
                WSRangeStatistic range = (WSRangeStatistic )stats;
                double activeCount =  (stats==null)?-5:range.getCurrent();

                stats = stat.getStatistic(9);
                count = (WSCountStatistic )stats;
                double cacheDiscard =  (stats==null)?-5:count.getCount();

                stats = stat.getStatistic(1);
                count = (WSCountStatistic )stats;
                double createCount =  (stats==null)?-5:count.getCount();

                stats = stat.getStatistic(2);
                count = (WSCountStatistic )stats;
                double invalidateCount =  (stats==null)?-5:count.getCount();

                stats = stat.getStatistic(7);
                range = (WSRangeStatistic )stats;
                double liveCount =  (stats==null)?-5:range.getCurrent();

                stats = stat.getStatistic(8);
                count = (WSCountStatistic )stats;
                double noRoomForNewSession =  (stats==null)?-5:count.getCount();

                stats = stat.getStatistic(16);
                count = (WSCountStatistic )stats;
                double timeoutInvalidation =  (stats==null)?-5:count.getCount();


                // This Summary label has no space before the colon, unlike the webAppModule
                // summary.
                printwriter.println("Summary:"+nonExistSession+","+activeCount+","+cacheDiscard+","+
                                    createCount+","+invalidateCount+","+liveCount+","+noRoomForNewSession+","+
                                    timeoutInvalidation);

                WSStats ss[] = stat.getSubStats();

                for(int i = 0; i < ss.length; i++)
                {
                    String name = ss[i].getName();

                    stats = ss[i].getStatistic(17);
                    count = (WSCountStatistic )stats;
                    nonExistSession =  (stats==null)?-5:count.getCount();

                    stats = ss[i].getStatistic(6);
                    range = (WSRangeStatistic )stats;
                    activeCount =  (stats==null)?-5:range.getCurrent();

                    stats = ss[i].getStatistic(9);
                    count = (WSCountStatistic )stats;
                    cacheDiscard =  (stats==null)?-5:count.getCount();

                    stats = ss[i].getStatistic(1);
                    count = (WSCountStatistic )stats;
                    createCount =  (stats==null)?-5:count.getCount();

                    stats = ss[i].getStatistic(2);
                    count = (WSCountStatistic )stats;
                    invalidateCount =  (stats==null)?-5:count.getCount();

                    stats = ss[i].getStatistic(7);
                    range = (WSRangeStatistic )stats;
                    liveCount =  (stats==null)?-5:range.getCurrent();

                    stats = ss[i].getStatistic(8);
                    count = (WSCountStatistic )stats;
                    noRoomForNewSession =  (stats==null)?-5:count.getCount();

                    stats = ss[i].getStatistic(16);
                    count = (WSCountStatistic )stats;
                    timeoutInvalidation =  (stats==null)?-5:count.getCount();


                    printwriter.println(name+":"+nonExistSession+","+activeCount+","+cacheDiscard+","+
                                        createCount+","+invalidateCount+","+liveCount+","+noRoomForNewSession+","+
                                        timeoutInvalidation);

                }
            }
            else if("j2cModule".equalsIgnoreCase(module))
            {
                // Rows are named group_child from two levels, with fourteen values each: counts,
                // current range values and two total times.
                stat = wsStats[0].getStats("j2cModule");
                WSStats ss[] = stat.getSubStats();
                for(int i=0;i<ss.length;i++)
                {
                    WSStats tmpStats[] = ss[i].getSubStats();
                    String bname = ss[i].getName() + "_";
                    for(int j=0;j<tmpStats.length;j++)
                    {
                        String name = bname + tmpStats[j].getName();

                        WSStatistic stats = null;
                        stats = tmpStats[j].getStatistic(3);
                        WSCountStatistic count = (WSCountStatistic )stats;
                        double allocateCount =  (stats==null)?-5:count.getCount();

                        stats = tmpStats[j].getStatistic(4);
                        count = (WSCountStatistic )stats;
                        double freedCount =  (stats==null)?-5:count.getCount();

                        stats = tmpStats[j].getStatistic(1);
                        count = (WSCountStatistic )stats;
                        double createCount =  (stats==null)?-5:count.getCount();

                        stats = tmpStats[j].getStatistic(2);
                        count = (WSCountStatistic )stats;
                        double closeCount =  (stats==null)?-5:count.getCount();

                        stats = tmpStats[j].getStatistic(5);
                        WSRangeStatistic range = (WSRangeStatistic )stats;
                        double poolSize =  (stats==null)?-5:range.getCurrent();

                        stats = tmpStats[j].getStatistic(6);
                        range = (WSRangeStatistic )stats;
                        double freePoolSize =  (stats==null)?-5:range.getCurrent();

                        stats = tmpStats[j].getStatistic(7);
                        range = (WSRangeStatistic )stats;
                        double waitThreadCount =  (stats==null)?-5:range.getCurrent();

                        stats = tmpStats[j].getStatistic(8);
                        count = (WSCountStatistic )stats;
                        double faultCount =  (stats==null)?-5:count.getCount();

                        stats = tmpStats[j].getStatistic(9);
                        range = (WSRangeStatistic )stats;
                        double percentUsed =  (stats==null)?-5:range.getCurrent();

                        stats = tmpStats[j].getStatistic(10);
                        range = (WSRangeStatistic )stats;
                        double percentMaxed =  (stats==null)?-5:range.getCurrent();

                        stats = tmpStats[j].getStatistic(12);
                        WSTimeStatistic time = (WSTimeStatistic )stats;
                        double useTime =  (stats==null)?-5:time.getTotalTime();

                        stats = tmpStats[j].getStatistic(13);
                        time = (WSTimeStatistic )stats;
                        double waitTime =  (stats==null)?-5:time.getTotalTime();

                        stats = tmpStats[j].getStatistic(14);
                        count = (WSCountStatistic )stats;
                        double manageConnCount =  (stats==null)?-5:count.getCount();

                        stats = tmpStats[j].getStatistic(15);
                        count = (WSCountStatistic )stats;
                        double connHandleCount =  (stats==null)?-5:count.getCount();

                        // This row uses " : " and a few ", " separators with spaces, so a reader
                        // must trim names and values.
                        printwriter.println(name+" : "+allocateCount+","+freedCount+", "+
                                            createCount+", "+closeCount+
                                            ","+poolSize+","+freePoolSize+","+waitThreadCount+
                                            ","+faultCount+","+percentUsed+","+percentMaxed+","+
                                            useTime+","+waitTime+","+manageConnCount+","+connHandleCount);

                    }
                }

            }
	        
	        
	        //------------------------------------------
	        // Explicit assignment to null.
	        // Just to conserve if any memory.
	        //------------------------------------------
	        wsStats = null;
	        //------------------------------------------
	        
	    }
	    else if("SIBQueue".equalsIgnoreCase(module))
	    {
			// -----------------------------------------------------------------
			// SIBQueue.
			// -----------------------------------------------------------------
	    	AdminClient admClient = getAdminClient( server, hostname,  connport,  user,  pwd, nodename, timeOut, debug,printwriter, true);
	    	ObjectName serverMbean    = admClient.getServerMBean();	    	
	    	// getServerMBean names the server MBean that the stat descriptors below are rooted at.
	    	// The first Perf MBean the query returns receives every getStatsObject call. An empty
	    	// result makes next() throw NoSuchElementException, which the outer catch reports.
	    	ObjectName perfObjectName =(ObjectName)admClient.queryNames( new ObjectName("WebSphere:type=Perf,*"), null).iterator().next();

	    	WSStats wsStats =null;
	    	// First attempt: the stats under the "SIB Service" / "SIB Messaging Engines" path,
	    	// requested with the Boolean argument true. Its children are later treated as
	    	// bus-level entries.
	    	StatDescriptor  mysd = new StatDescriptor(new String[] {"SIB Service","SIB Messaging Engines"});
	    	MBeanStatDescriptor mymsd = new MBeanStatDescriptor (serverMbean, mysd);
	    	// Get SIB messaging engines statistics 
	    	Object[] params  = new Object[] {mymsd ,new Boolean(true)};
	    	// The signature strings must match the operation's parameter types exactly, or JMX
	    	// cannot select the getStatsObject operation.
	    	String[] signature = { "com.ibm.websphere.pmi.stat.MBeanStatDescriptor",
	    						   "java.lang.Boolean" };
	    	try
	    	{
	    		// A failure here is only printed to standard error; wsStats stays null, so the
	    		// fallback below runs.
	    		wsStats =(WSStats)admClient.invoke(perfObjectName, "getStatsObject", params, signature);
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	    	
	    	// -----------------------------------------------------------------
	    	// If we are not getting the queue perfomances stats, then pick from a different root group.
	    	// -----------------------------------------------------------------
	    	if(wsStats == null)
	    	{
	    		// get SIB services statistics
	    		mysd = new StatDescriptor(new String[] {"StatGroup.SIBService"});
	    		// Fallback: fetch the StatGroup.SIBService tree once and walk it by group names
	    		// down to each queue.
	    		mymsd = new MBeanStatDescriptor (serverMbean, mysd);
	    		
	    		params  = new Object[] {mymsd ,new Boolean(true)};
	    		
	    		try 
	    		{
	    			wsStats =(WSStats)admClient.invoke(perfObjectName, "getStatsObject", params, signature);
	    		}
	    		catch(Exception e)
	    		{
	    			e.printStackTrace();
	    		}
	    		
	    		// If both lookups fail, the request ends with a single <br> message line.
	    		if(wsStats == null)
	    		{
	    			printwriter.println("<br> could not get the module :"+module+" details ");
	    			return;
	    		}
	    		
	    		WSStats[] wsStatsArray = wsStats.getSubStats();
	    		
	    		for ( int i = 0; i < wsStatsArray.length; i++)
	    		{
	    			String rootName = wsStatsArray[i].getName();
	    			
	    			// The path followed is a root named StatGroup.SIBMessagingEngines, then each
	    			// child taken as the bus name, then its Destinations child, then Queues, then
	    			// one entry per queue. All names are compared ignoring case.
	    			if (rootName.equalsIgnoreCase("StatGroup.SIBMessagingEngines"))
	    			{
	    				WSStats[] ws = wsStatsArray[i].getSubStats();
	    				
	    				for(int j =0;j<ws.length;j++)
	    				{
	    					String busName = ws[j].getName();
	    					String ws2GetName;
	    					
	    					WSStats[] ws1 = ws[j].getSubStats();
	    					
	    					for ( int k = 0; k < ws1.length; k++)
	    					{
	    						WSStats[] ws2 = ws1[k].getSubStats();
	    						
	    						// ws2 is fetched before the name check, so it is already at hand
	    						// for the Destinations node and simply unused for any other node.
	    						ws2GetName = ws1[k].getName(); // For example Destinations
	    						
	    						if ( ws2GetName.equalsIgnoreCase("Destinations") )
	    						{		                          
	    							for (int l= 0; l < ws2.length; l++)
	    							{
	    								// Only a node named Queues is read; sibling nodes such as
	    								// Topicspaces are skipped here.
	    								if ( (ws2[l].getName()).equalsIgnoreCase("Queues") )
	    								{
	    									WSStats[] ws3 = ws2[l].getSubStats();
	    									
	    									for (int m =0;m < ws3.length;m++)
	    									{
	    										String queueName = ws3[m].getName();
	    										
	    										// Queue figures are looked up by statistic name
	    										// rather than by number: ten counts, plus the local
	    										// wait time, which is read as the average
	    										// statistic's sample count.
	    										WSStatistic stats = ws3[m].getStatistic("QueueStats.AvailableMessageCount");
	    										WSCountStatistic count = (WSCountStatistic)stats; 
	    										double availMsgs =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("QueueStats.UnavailableMessageCount");
	    										count = (WSCountStatistic)stats; 
	    										double unAvailMsgs =  (stats==null)?-5:count.getCount();        
	    										
	    										stats = ws3[m].getStatistic("QueueStats.LocalProducerCount");
	    										count = (WSCountStatistic)stats; 
	    										double producerCount =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("QueueStats.LocalProducerAttachesCount");
	    										count = (WSCountStatistic)stats; 
	    										double producerAttaches =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("QueueStats.LocalConsumerCount");
	    										count = (WSCountStatistic)stats; 
	    										double consumerCount =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("QueueStats.LocalConsumerAttachesCount");
	    										count = (WSCountStatistic)stats; 
	    										double consumerAttaches =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("QueueStats.TotalMessagesProducedCount");
	    										count = (WSCountStatistic)stats; 
	    										double producedCount =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("QueueStats.TotalMessagesConsumedCount");
	    										count = (WSCountStatistic)stats; 
	    										double consumedCount =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("QueueStats.ReportEnabledMessagesExpiredCount");
	    										count = (WSCountStatistic)stats; 
	    										double rptEnablMsgsExpired =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("QueueStats.LocalMessageWaitTime");
	    										WSAverageStatistic average = (WSAverageStatistic)stats; 
	    										double messageWaitTime =  (stats==null)?-5:average.getCount();
	    										
	    										stats = ws3[m].getStatistic("QueueStats.LocalOldestMessageAge");
	    										count = (WSCountStatistic)stats; 
	    										double oldestMessage =  (stats==null)?-5:count.getCount();
	    										
	    										// The bus name and the one character before it are
	    										// cut off the end of the queue name. For example,
	    										// "Q1.Bus1" with bus "Bus1" has the bus at index 3,
	    										// so substring(0,2) leaves "Q1".
	    										if (queueName.indexOf(busName) > -1) 
	    											// strip the appended bus name from the queue name
	    											queueName = queueName.substring(0,queueName.indexOf(busName)-1);
	    										
	    										// Rows are named bus/queue, with eleven values each.
	    										printwriter.println(busName+"/"+queueName+":"+availMsgs+","+unAvailMsgs+","+
	    												producerCount+","+producerAttaches+","+
	    												consumerCount+","+consumerAttaches+","+producedCount+","+consumedCount+","+rptEnablMsgsExpired+
	    												","+messageWaitTime+","+oldestMessage);
	    									} // for ( int m =0;m < ws3.length;m++) - Queues
	    								} // ws2[l].getName().equalsIgnoreCase("Queues")	    		                          
	    							} // for (int l= 0; l < ws2.length; l++)  - Destinations
	    						} // ws2GetName.equalsIgnoreCase("Destinations")
	    					} // for ( int k = 0; k < ws1.length; k++) - Messaging Engines
	    				} // (int j =0;j<ws.length;j++) - Bus
	    			} // rootName.equalsIgnoreCase("StatGroup.SIBMessagingEngines")
	    		} // for all roots
	    	} // if(wsStats == null)
	    	else 
	    	{
	    		WSStats[] wsStatsArray = wsStats.getSubStats();
	    		
	    		WSStats busStats = null;
	    		
	    		// Primary path: one extra getStatsObject call per bus, aimed straight at its
	    		// Destinations/Queues node. A bus without that node returns null and is skipped.
	    		// An exception from this call is not caught locally and ends the request through
	    		// the outer catch.
	    		for ( int i = 0; i < wsStatsArray.length; i++)
	    		{
	    			String busName = wsStatsArray[i].getName();
	    			// Get the queue stats directly under Destinations
	    			MBeanStatDescriptor desc = new MBeanStatDescriptor(serverMbean,
	    					new StatDescriptor(new String [] {"SIB Service", "SIB Messaging Engines", busName, "Destinations", "Queues"}));
	    			// The signature here is built from class names, which gives the same two
	    			// strings as the signature array above.
	    			busStats = ((WSStats)admClient.invoke(perfObjectName, "getStatsObject", new Object[] { desc, java.lang.Boolean.TRUE },  new String[] {MBeanStatDescriptor.class.getName(), Boolean.class.getName()}));
	    			if (busStats == null)
	    				continue;
	    			WSStats[] myStatsSubstats = busStats.getSubStats();
	    			for ( int j = 0; j < myStatsSubstats.length; j++)
	    			{
	    				// Children of the Queues node are the queues themselves, so this path has
	    				// one level fewer to walk than the fallback.
	    				String queueName = myStatsSubstats[j].getName();
	    				
	    				WSStatistic stats = myStatsSubstats[j].getStatistic("QueueStats.AvailableMessageCount");
	    				WSCountStatistic count = (WSCountStatistic)stats; 
	    				double availMsgs =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("QueueStats.UnavailableMessageCount");
	    				count = (WSCountStatistic)stats; 
	    				double unAvailMsgs =  (stats==null)?-5:count.getCount();        
	    				
	    				stats = myStatsSubstats[j].getStatistic("QueueStats.LocalProducerCount");
	    				count = (WSCountStatistic)stats; 
	    				double producerCount =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("QueueStats.LocalProducerAttachesCount");
	    				count = (WSCountStatistic)stats; 
	    				double producerAttaches =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("QueueStats.LocalConsumerCount");
	    				count = (WSCountStatistic)stats; 
	    				double consumerCount =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("QueueStats.LocalConsumerAttachesCount");
	    				count = (WSCountStatistic)stats; 
	    				double consumerAttaches =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("QueueStats.TotalMessagesProducedCount");
	    				count = (WSCountStatistic)stats; 
	    				double producedCount =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("QueueStats.TotalMessagesConsumedCount");
	    				count = (WSCountStatistic)stats; 
	    				double consumedCount =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("QueueStats.ReportEnabledMessagesExpiredCount");
	    				count = (WSCountStatistic)stats; 
	    				double rptEnablMsgsExpired =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("QueueStats.LocalMessageWaitTime");
	    				WSAverageStatistic average = (WSAverageStatistic)stats; 
	    				double messageWaitTime =  (stats==null)?-5:average.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("QueueStats.LocalOldestMessageAge");
	    				count = (WSCountStatistic)stats; 
	    				double oldestMessage =  (stats==null)?-5:count.getCount();
	    				
	    				// Same bus-name stripping as in the fallback walk, so both paths print
	    				// identical row names.
	    				if (queueName.indexOf(busName) > -1) 
	    					// strip the appended bus name from the queue name
	    					queueName = queueName.substring(0,queueName.indexOf(busName)-1);
	    				
	    				printwriter.println(busName+"/"+queueName+":"+availMsgs+","+unAvailMsgs+","+
	    						producerCount+","+producerAttaches+","+
	    						consumerCount+","+consumerAttaches+","+producedCount+","+consumedCount+","+rptEnablMsgsExpired+
	    						","+messageWaitTime+","+oldestMessage);
	    			} // for ( int j = 0; j < myStatsSubstats.length; j++)
	    		} // for ( int i = 0; i < wsStatsArray.length; i++)                    	
	    	}
	    } // if("SIBQueue".equalsIgnoreCase(module))
	    else if("SIBTopic".equalsIgnoreCase(module))
	    {
	    	// -----------------------------------------------------------------
	    	// SIB Topic.
	    	// -----------------------------------------------------------------
	    	AdminClient admClient = getAdminClient( server, hostname,  connport,  user,  pwd, nodename, timeOut, debug,printwriter, true);
	    	ObjectName serverMbean    = admClient.getServerMBean();	    	
	    	// Same two-path lookup as the queue branch, but it reads the Topicspaces node and
	    	// prints bus/topic rows of ten count figures.
	    	ObjectName perfObjectName =(ObjectName)admClient.queryNames( new ObjectName("WebSphere:type=Perf,*"), null).iterator().next();

	    	WSStats wsStats = null;
	    	StatDescriptor  mysd = new StatDescriptor(new String[] {"SIB Service","SIB Messaging Engines"});
	    	MBeanStatDescriptor mymsd = new MBeanStatDescriptor (serverMbean, mysd);
	    	// Get SIB messaging engines statistics  
	    	Object[] params  = new Object[] {mymsd,new Boolean(true) };
	    	String[] signature = { "com.ibm.websphere.pmi.stat.MBeanStatDescriptor",
	    						   "java.lang.Boolean" };
	    	try
	    	{
	    		wsStats =(WSStats)admClient.invoke(perfObjectName, "getStatsObject", params, signature);
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	    	// Fall back to a different root group for the topic stats
	    	if(wsStats == null)
	    	{
	    		// get SIB services statistics
	    		mysd = new StatDescriptor(new String[] {"StatGroup.SIBService"});
	    		mymsd = new MBeanStatDescriptor (serverMbean, mysd);
	    		
	    		params  = new Object[] {mymsd ,new Boolean(true)};
	    		
	    		try 
	    		{
	    			wsStats =(WSStats)admClient.invoke(perfObjectName, "getStatsObject", params, signature);
	    		}
	    		catch(Exception e)
	    		{
	    			e.printStackTrace();
	    		}
	    		
	    		if(wsStats == null)
	    		{
	    			printwriter.println("<br> could not get the module :"+module+" details ");
	    			return;
	    		}
	    		
	    		WSStats[] wsStatsArray = wsStats.getSubStats();
	    		
	    		for ( int i = 0; i < wsStatsArray.length; i++)
	    		{
	    			String rootName = wsStatsArray[i].getName();
	    			
	    			if (rootName.equalsIgnoreCase("StatGroup.SIBMessagingEngines"))
	    			{
	    				WSStats[] ws = wsStatsArray[i].getSubStats();
	    				
	    				for(int j =0;j<ws.length;j++)
	    				{
	    					String busName = ws[j].getName();
	    					String ws2GetName;
	    					
	    					WSStats[] ws1 = ws[j].getSubStats();
	    					
	    					for ( int k = 0; k < ws1.length; k++)
	    					{
	    						WSStats[] ws2 = ws1[k].getSubStats();
	    						
	    						ws2GetName = ws1[k].getName(); // For example Destinations
	    						
	    						if ( ws2GetName.equalsIgnoreCase("Destinations") )
	    						{		                          
	    							for (int l= 0; l < ws2.length; l++)
	    							{
	    								// Only the Topicspaces node under Destinations is read;
	    								// Queues and any other siblings are skipped.
	    								if ( (ws2[l].getName()).equalsIgnoreCase("Topicspaces") )
	    								{
	    									WSStats[] ws3 = ws2[l].getSubStats();
	    									
	    									for (int m =0;m < ws3.length;m++)
	    									{
	    										String topicName = ws3[m].getName();
	    										
	    										// All ten topic-space figures are count statistics
	    										// looked up by name, including the oldest
	    										// publication age.
	    										WSStatistic stats = ws3[m].getStatistic("TopicspaceStats.LocalPublisherCount");
	    										WSCountStatistic count = (WSCountStatistic)stats;
	    										double publisherCount =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("TopicspaceStats.TotalLocalSubscriptionCount");
	    										count = (WSCountStatistic)stats;
	    										double subscriptionCount =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("TopicspaceStats.DurableLocalSubscriptionCount");
	    										count = (WSCountStatistic)stats;
	    										double durableSubscription =  (stats==null)?-5:count.getCount();        
	    										
	    										stats = ws3[m].getStatistic("TopicspaceStats.NonDurableLocalSubscriptionCount");
	    										count = (WSCountStatistic)stats;
	    										double nondurableSubscription =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("TopicspaceStats.LocalPublisherAttachesCount");
	    										count = (WSCountStatistic)stats;
	    										double publisherAttaches =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("TopicspaceStats.TotalMessagesPublishedCount");
	    										count = (WSCountStatistic)stats;
	    										double msgPublishedCount =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("TopicspaceStats.IncompletePublicationCount");
	    										count = (WSCountStatistic)stats;
	    										double inCompletePublication =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("TopicspaceStats.TotalLocalSubscriptionHitCount");
	    										count = (WSCountStatistic)stats;
	    										double subscriptionHitCount =  (stats==null)?-5:count.getCount();
	    										
	    										stats = ws3[m].getStatistic("TopicspaceStats.ReportEnabledPublicationsExpiredCount");
	    										count = (WSCountStatistic)stats;
	    										double rptEnablMsgsExpired =  (stats==null)?-5:count.getCount();
	    										
	    										// Unlike the queue rows, topic names are printed as
	    										// the server gives them, without stripping the bus
	    										// name.
	    										stats = ws3[m].getStatistic("TopicspaceStats.LocalOldestPublicationAge");
	    										count = (WSCountStatistic)stats;
	    										double oldAgePublication =  (stats==null)?-5:count.getCount();
	    										
	    										printwriter.println(busName+"/"+topicName+":"+publisherCount+","+subscriptionCount+","+durableSubscription+","+
	    												nondurableSubscription+","+publisherAttaches+","+msgPublishedCount+","+inCompletePublication+","+
	    												subscriptionHitCount+","+rptEnablMsgsExpired+","+oldAgePublication);
	    									} // for (int m =0;m < ws3.length;m++) - Topic Space
	    								} // ws2[l].getName().equalsIgnoreCase("Topicspaces")	    		                          
	    							} // for (int l= 0; l < ws2.length; l++)  - Destinations
	    						} // ws2GetName.equalsIgnoreCase("Destinations")
	    					} // for ( int k = 0; k < ws1.length; k++) - Messaging Engines
	    				} // (int j =0;j<ws.length;j++) - Bus
	    			} // rootName.equalsIgnoreCase("StatGroup.SIBMessagingEngines")
	    		} // for all roots
	    	} // if(wsStats == null)
	    	else 
	    	{
	    		WSStats[] wsStatsArray = wsStats.getSubStats();
	    		
	    		WSStats busStats = null;
	    		
	    		for ( int i = 0; i < wsStatsArray.length; i++)
	    		{
	    			String busName = wsStatsArray[i].getName();
	    			// Get the topic stats directly under Destinations
	    			MBeanStatDescriptor desc = new MBeanStatDescriptor(serverMbean,
	    					new StatDescriptor(new String [] {"SIB Service", "SIB Messaging Engines", busName, "Destinations", "Topicspaces"}));
	    			// Per-bus query for the Topicspaces node; a null result skips that bus.
	    			busStats = ((WSStats)admClient.invoke(perfObjectName, "getStatsObject", new Object[] { desc, java.lang.Boolean.TRUE },  new String[] {MBeanStatDescriptor.class.getName(), Boolean.class.getName()}));
	    			if (busStats == null)
	    				continue;
	    			WSStats[] myStatsSubstats = busStats.getSubStats();
	    			for ( int j = 0; j < myStatsSubstats.length; j++)
	    			{
	    				String topicName = myStatsSubstats[j].getName();
	    				
	    				WSStatistic stats = myStatsSubstats[j].getStatistic("TopicspaceStats.LocalPublisherCount");
	    				WSCountStatistic count = (WSCountStatistic)stats;
	    				double publisherCount =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("TopicspaceStats.TotalLocalSubscriptionCount");
	    				count = (WSCountStatistic)stats;
	    				double subscriptionCount =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("TopicspaceStats.DurableLocalSubscriptionCount");
	    				count = (WSCountStatistic)stats;
	    				double durableSubscription =  (stats==null)?-5:count.getCount();        
	    				
	    				stats = myStatsSubstats[j].getStatistic("TopicspaceStats.NonDurableLocalSubscriptionCount");
	    				count = (WSCountStatistic)stats;
	    				double nondurableSubscription =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("TopicspaceStats.LocalPublisherAttachesCount");
	    				count = (WSCountStatistic)stats;
	    				double publisherAttaches =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("TopicspaceStats.TotalMessagesPublishedCount");
	    				count = (WSCountStatistic)stats;
	    				double msgPublishedCount =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("TopicspaceStats.IncompletePublicationCount");
	    				count = (WSCountStatistic)stats;
	    				double inCompletePublication =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("TopicspaceStats.TotalLocalSubscriptionHitCount");
	    				count = (WSCountStatistic)stats;
	    				double subscriptionHitCount =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("TopicspaceStats.ReportEnabledPublicationsExpiredCount");
	    				count = (WSCountStatistic)stats;
	    				double rptEnablMsgsExpired =  (stats==null)?-5:count.getCount();
	    				
	    				stats = myStatsSubstats[j].getStatistic("TopicspaceStats.LocalOldestPublicationAge");
	    				count = (WSCountStatistic)stats;
	    				double oldAgePublication =  (stats==null)?-5:count.getCount();
	    				
	    				printwriter.println(busName+"/"+topicName+":"+publisherCount+","+subscriptionCount+","+durableSubscription+","+
	    						nondurableSubscription+","+publisherAttaches+","+msgPublishedCount+","+inCompletePublication+","+
	    						subscriptionHitCount+","+rptEnablMsgsExpired+","+oldAgePublication);
	    			} // for ( int j = 0; j < myStatsSubstats.length; j++)
	    		} // for ( int i = 0; i < wsStatsArray.length; i++)                    	
	    	}
	    }
	    else if("SIBDurableSubscription".equalsIgnoreCase(module))
	    {
	    	// -----------------------------------------------------------------
	    	// SIB Durable Subscription.
	    	// -----------------------------------------------------------------
	    	AdminClient admClient = getAdminClient( server, hostname,  connport,  user,  pwd, nodename, timeOut, debug,printwriter, true);
	    	// Same lookup as the topic branch, one level deeper: each topic space's children are
	    	// its durable subscriptions, printed as bus/topic/subscription rows with four values.
	    	ObjectName serverMbean    = admClient.getServerMBean();	    	
	    	ObjectName perfObjectName =(ObjectName)admClient.queryNames( new ObjectName("WebSphere:type=Perf,*"), null).iterator().next();

	    	WSStats wsStats = null;
	    	StatDescriptor  mysd = new StatDescriptor(new String[] {"SIB Service","SIB Messaging Engines"});
	    	MBeanStatDescriptor mymsd = new MBeanStatDescriptor (serverMbean, mysd);
	    	// Get SIB messaging engines statistics  
	    	Object[] params  = new Object[] {mymsd,new Boolean(true) };
	    	String[] signature = { "com.ibm.websphere.pmi.stat.MBeanStatDescriptor",
	    						   "java.lang.Boolean" };
	    	try
	    	{
	    		wsStats =(WSStats)admClient.invoke(perfObjectName, "getStatsObject", params, signature);
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	    	// Fall back to a different root group for the subscription stats
	    	if(wsStats == null)
	    	{
	    		// get SIB services statistics
	    		mysd = new StatDescriptor(new String[] {"StatGroup.SIBService"});
	    		mymsd = new MBeanStatDescriptor (serverMbean, mysd);
	    		
	    		params  = new Object[] {mymsd ,new Boolean(true)};
	    		
	    		try 
	    		{
	    			wsStats =(WSStats)admClient.invoke(perfObjectName, "getStatsObject", params, signature);
	    		}
	    		catch(Exception e)
	    		{
	    			e.printStackTrace();
	    		}
	    		
	    		if(wsStats == null)
	    		{
	    			printwriter.println("<br> could not get the module :"+module+" details ");
	    			return;
	    		}
	    		
	    		WSStats[] wsStatsArray = wsStats.getSubStats();
	    		
	    		for ( int i = 0; i < wsStatsArray.length; i++)
	    		{
	    			String rootName = wsStatsArray[i].getName();
	    			
	    			if (rootName.equalsIgnoreCase("StatGroup.SIBMessagingEngines"))
	    			{
	    				WSStats[] ws = wsStatsArray[i].getSubStats();
	    				
	    				for(int j =0;j<ws.length;j++)
	    				{
	    					String busName = ws[j].getName();
	    					
	    					WSStats[] ws1 = ws[j].getSubStats();
	    					
	    					for ( int k = 0; k < ws1.length; k++)
	    					{
	    						WSStats[] ws2 = ws1[k].getSubStats();
	    						String ws2GetName = ws1[k].getName(); // For example Destinations
	    						
	    						if ( ws2GetName.equalsIgnoreCase("Destinations") )
	    						{
	    							for (int l= 0; l < ws2.length; l++)
	    							{
	    								if ( (ws2[l].getName()).equalsIgnoreCase("Topicspaces") )
	    								{
	    									WSStats[] ws3 = ws2[l].getSubStats();
	    									
	    									for (int m =0;m < ws3.length;m++)
	    									{
	    										String topicName = ws3[m].getName();
	    										// subscriptions of the topic space
	    										WSStats[] ws4 = ws3[m].getSubStats();
	    										
	    										for (int n = 0; n < ws4.length; n++)
	    										{
	    											// The wait time is the sample count of an average
	    											// statistic. The oldest publication age is that
	    											// average statistic's maximum, whereas the topic
	    											// branch reads a statistic of the same short name as
	    											// a count.
	    											WSStatistic stats = ws4[n].getStatistic("DurableSubscriptionStats.AvailableMessageCount");
	    											WSCountStatistic count = (WSCountStatistic) stats;
	    											double availMsgsInDurableSubscribe = (stats==null) ? -5:count.getCount();
	    										
	    											stats = ws4[n].getStatistic("DurableSubscriptionStats.TotalMessagesConsumedCount");
	    											count = (WSCountStatistic)stats; 
	    											double consumedMsgsInDurableSubscribe =  (stats==null)?-5:count.getCount();
	    										
	    											stats = ws4[n].getStatistic("DurableSubscriptionStats.LocalMessageWaitTime");
	    											WSAverageStatistic average = (WSAverageStatistic)stats; 
	    											double msgWaitTimeInDurableSubscribe =  (stats==null)?-5:average.getCount();
	    										
	    											stats = ws4[n].getStatistic("DurableSubscriptionStats.LocalOldestPublicationAge");
	    											average = (WSAverageStatistic)stats; 
	    											double oldestMsgInDurableSubscribe =  (stats==null)?-5:average.getMax();
	    										
	    											printwriter.println(busName+"/"+topicName+"/"+ws4[n].getName()+":"+availMsgsInDurableSubscribe+","+consumedMsgsInDurableSubscribe+","+
	    													msgWaitTimeInDurableSubscribe+","+oldestMsgInDurableSubscribe);
	    										} // for (int n = 0; n < ws4.length; n++) - Durable Subscription
	    									} // for (int m =0;m < ws3.length;m++) - Topic Space
	    								} // ws2[l].getName().equalsIgnoreCase("Topicspaces")	    		                          
	    							} // for (int l= 0; l < ws2.length; l++)  - Destinations
	    						} // ws2GetName.equalsIgnoreCase("Destinations")
	    					} // for ( int k = 0; k < ws1.length; k++) - Messaging Engines
	    				} // (int j =0;j<ws.length;j++) - Bus
	    			} // rootName.equalsIgnoreCase("StatGroup.SIBMessagingEngines")
	    		} // for all roots
	    	} //if(wsStats == null)
	    	else 
	    	{
	    		WSStats[] wsStatsArray = wsStats.getSubStats();
	    		WSStats busStats = null;
	    		
	    		for ( int i = 0; i < wsStatsArray.length; i++)
	    		{
	    			// bus stats
	    			String busName = wsStatsArray[i].getName();
	    			
	    			MBeanStatDescriptor desc = new MBeanStatDescriptor(serverMbean,
	    					new StatDescriptor(new String [] {"SIB Service", "SIB Messaging Engines", busName, "Destinations", "Topicspaces"}));
	    			busStats = ((WSStats)admClient.invoke(perfObjectName, "getStatsObject", new Object[] { desc, java.lang.Boolean.TRUE },  new String[] {MBeanStatDescriptor.class.getName(), Boolean.class.getName()}));
	    			if (busStats == null)
	    				continue;
	    			WSStats[] myStatsSubstats = busStats.getSubStats();
	    			
	    			for ( int j = 0; j < myStatsSubstats.length; j++)
	    			{
	    				String topicName = myStatsSubstats[j].getName();
	    				
	    				// Each topic space's sub-stats are taken as its subscriptions; a topic
	    				// space with none prints no rows.
	    				WSStats[] ws = myStatsSubstats[j].getSubStats();
	    				for (int n = 0; n < ws.length; n++)
	    				{
	    					String subscriptionName = ws[n].getName();
	    				
	    					WSStatistic stats = ws[n].getStatistic("DurableSubscriptionStats.AvailableMessageCount");
	    					WSCountStatistic count = (WSCountStatistic) stats;
	    					double availMsgsInDurableSubscribe = (stats==null) ? -5:count.getCount();
	    				
	    					stats = ws[n].getStatistic("DurableSubscriptionStats.TotalMessagesConsumedCount");
	    					count = (WSCountStatistic)stats; 
	    					double consumedMsgsInDurableSubscribe =  (stats==null)?-5:count.getCount();
	    				
	    					stats = ws[n].getStatistic("DurableSubscriptionStats.LocalMessageWaitTime");
	    					WSAverageStatistic average = (WSAverageStatistic)stats; 
	    					double msgWaitTimeInDurableSubscribe =  (stats==null)?-5:average.getCount();
	    				
	    					stats = ws[n].getStatistic("DurableSubscriptionStats.LocalOldestPublicationAge");
	    					average = (WSAverageStatistic)stats; 
	    					double oldestMsgInDurableSubscribe =  (stats==null)?-5:average.getMax();
	    				
	    					printwriter.println(busName+"/"+topicName+"/"+subscriptionName+":"+availMsgsInDurableSubscribe+","+consumedMsgsInDurableSubscribe+","+
	    							msgWaitTimeInDurableSubscribe+","+oldestMsgInDurableSubscribe);
	    				} // for (int n = 0; n < ws.length; n++) - Durable Subscription
	    			} // for ( int j = 0; j < myStatsSubstats.length; j++)
	    		} // for ( int i = 0; i < wsStatsArray.length; i++)                    	
	    	} // if wsStats
	    }
	    else if("SIBMessagingEngine".equalsIgnoreCase(module))
	    {
	    	// Lists every SIBMessagingEngine MBean the query returns and invokes its no-argument
	    	// state operation; each row is the engine name, a colon and the state.
	    	AdminClient admClient = getAdminClient( server, hostname,  connport,  user,  pwd, nodename, timeOut, debug,printwriter, true);
	    	ObjectName mbeanPattern = new ObjectName("WebSphere:type=SIBMessagingEngine,*");
	    	Set mbeanNames     = admClient.queryNames(mbeanPattern, null);
	    	
	    	// Empty arrays select the operation that takes no parameters.
	    	Object[]   params    = new Object[0];
	    	String[]   signature  = new String[0];
	    	
	    	try 
	    	{
	    		Iterator  i = mbeanNames.iterator();
	    		
	    		while( i.hasNext())
	    		{
	    			ObjectName obj = (ObjectName) i.next();
	    			// The name key property is null when the ObjectName has no such key, and the
	    			// row then starts with "null".
	    			String messagingEngineName   = obj.getKeyProperty("name");
	    			String messagingEngineState = (String)admClient.invoke(obj, "state", params, signature);
	    			printwriter.println(messagingEngineName + ":"+messagingEngineState);
	    		}
	    	} 
	    	catch (Exception e2)
	    	{
	    		// A failure stops the listing at that engine; rows already written stay in the
	    		// response, followed by a <br> error line.
	    		e2.printStackTrace();
	    		printwriter.println("<br>"+"SIBMsgEngine  entered in exception block ==>"+e2);
	    	}
	    }
	    else if("ActiveSpec".equalsIgnoreCase(module))
	    {
	    	// One row per J2CMessageEndpoint MBean, in the form name:activationSpec$status, with
	    	// both names taken from ObjectName key properties.
	    	AdminClient admClient = getAdminClient( server, hostname,  connport,  user,  pwd, nodename, timeOut, debug,printwriter, true);
	    	
	    	ObjectName mbeanPattern = new ObjectName("WebSphere:type=J2CMessageEndpoint,*");
	    	Set mbeanNames= admClient.queryNames( mbeanPattern, null);
	    	
	    	Object[] params    = new Object[0];
	    	String[]   signature  = new String[0];
	    	try 
	    	{
	    		Iterator i = mbeanNames.iterator();
	    		while( i.hasNext())
	    		{
	    			ObjectName obj = (ObjectName) i.next();
	    			String name   = obj.getKeyProperty("name");
	    			
	    			String activationSpec = obj.getKeyProperty("ActivationSpec");
	    			
	    			// -1 marks a status that could not be read; the row is still printed after the
	    			// error line.
	    			int status = -1;
	    			try
	    			{
	    				// The result is cast to Integer and unboxed. A null result would throw
	    				// here and be handled by the inner catch, leaving -1.
	    				status = (Integer)admClient.invoke(obj, "getStatus", params, signature);
	    			}
	    			catch(Exception ex)
	    			{
	    				ex.printStackTrace();
	    				printwriter.println("<br>"+"eG Monitoring ActivationSpec  error while collect getStatus method ==>"+ex);
	    			}
	    			
	    			printwriter.println( name + ":"+activationSpec+"$"+status);
	    			
	    		}
	    	} 
	    	catch (Exception e2)
	    	{
	    		e2.printStackTrace();
	    		printwriter.println("<br>"+"eG Monitoring ActivationSpec  entered in exception block ==>"+e2);
	    	}
	    }
	    else if("StatusCache".equalsIgnoreCase(module))
	    {
	    	AdminClient admClient = getAdminClient( server, hostname,  connport,  user,  pwd, nodename, timeOut, debug,printwriter, true);
	    	
	    	// The wildcard may come before the type key, because key order does not matter in
	    	// ObjectName patterns.
	    	ObjectName mbeanPattern = new ObjectName("WebSphere:*,type=StatusCache");
	    	
	    	Set mbeanNames= admClient.queryNames( mbeanPattern, null);
	    	
	    	Object[] params    = new Object[0];
	    	String[]   signature  = new String[0];
	    	try 
	    	{
	    		Iterator i = mbeanNames.iterator();
	    		while( i.hasNext())
	    		{
	    			ObjectName obj = (ObjectName) i.next();
	    			// dumpCache is invoked with no arguments and its string is written followed by
	    			// <BR>. Unlike the other MBean branches, a failure here is not printed to
	    			// standard error.
	    			String dumpCache =(String)admClient.invoke(obj, "dumpCache", params, signature);
	    			printwriter.println( dumpCache + "<BR>");    
	    		}
	    	} 
	    	catch (Exception e2)
	    	{
	    		printwriter.println("<br>"+"eG Monitoring StatusCache  entered in exception block ==>"+e2);
	    	}
	    	
	    }
	      }
	    	    
	    catch(Exception exception)
	    {
	      // Writes the stack trace into the response itself, after any rows already written, so
	      // the caller sees every exception a branch did not catch.
	      exception.printStackTrace(printwriter);
	    }
				
	    // Closing the writer ends the response; paths that return early either close it first or
	    // leave it to the container.
	    printwriter.close();
   }


	/**
	 * Waits for an EgWebSphereThread built from the connection parameters to set its status flag,
	 * polling every 250 ms. It returns the worker's wsStats array, or null once the summed sleep
	 * reaches timeOut. The last sleep is shortened so the total never passes timeOut.
	 */
	public WSStats [ ] getWebsphereStats(String server, String hostname, String connport, String user, String pwd, String nodename,long timeOut,String debug,PrintWriter printwriter)
	{
		// start thread to get the stats
		EgWebSphereThread websphereThread = new EgWebSphereThread(server, hostname, connport, user, pwd, nodename);
		WSStats wsStats[] = null;
		long totalSleepTime = 0;
		long sleepTime = 250;

		String msg = null;
		do
		{
			suspendForPeriod(sleepTime);
			// With debug on, a pending worker exception is printed on every poll while it stays
			// set, so one failure can appear several times.
			if(websphereThread.exceptionMsg != null && websphereThread.exceptionMsg.length() > 0)
			{
				if(debug != null && debug.length()!=0 && debug.equalsIgnoreCase("true")){
					msg = "[getWebsphereStats] :[Exception ] :";
					printwriter.println(printOutStackTrace( msg, websphereThread.serverDebugException) );
	    			}
			}//End of Exception Condition
							
			// status is checked after each sleep and before the timeout test, so a result that
			// arrives during the final slice is still returned.
			if(websphereThread.status)
			{
					// The worker's wsStats may itself be null; doGet checks for that.
					return websphereThread.wsStats;
			} // end of retrieving wsStats

			// else keep sleeping
			totalSleepTime = totalSleepTime + sleepTime;
			// On timeout the worker is interrupted and dropped; how it reacts to the interrupt
			// depends on its own code.
			if(totalSleepTime >= timeOut)
			{
				// do not want to wait anymore interrupt the thread and exit
				websphereThread.interrupt();
				Thread.yield();
				// making it null so that GC Reclaim it
				websphereThread = null;
				return null;
			} // end of timeout

			long nextSleepTime = sleepTime;
			// do not sleep more than timeout period.
			if((timeOut - totalSleepTime) < nextSleepTime)
			{
				// Example with timeOut 600: the sleeps are 250 (total 250), 250 (total 500), then
				// min(250, 600-500) = 100. The status is checked after that third sleep, and then
				// the total of 600 triggers the timeout.
				nextSleepTime = timeOut - totalSleepTime;
			}
			sleepTime = nextSleepTime;
		} while(sleepTime > 0);

		// if we reached here means something really bad
		// do not want to wait anymore interrupt the thread and exit
		websphereThread.interrupt();
		// yield only hints to the scheduler that other threads may run; it guarantees nothing
		// about when the worker handles the interrupt.
		Thread.yield();
		// making it null so that GC Reclaim it
		websphereThread = null;
		return null;
	}


	/**
	 * Same polling loop as getWebsphereStats, but the worker is constructed with the isAdminClient
	 * flag and the method returns its client field once status is set, or null on timeout.
	 */
	public AdminClient getAdminClient(String server, String hostname, String connport, String user, String pwd, String nodename,long timeOut,String debug,PrintWriter printwriter,boolean isAdminClient)
	{
		// start thread to get the stats
		EgWebSphereThread websphereThread = new EgWebSphereThread(server, hostname, connport, user, pwd, nodename,isAdminClient);
		long totalSleepTime = 0;
		long sleepTime = 250;
		
		String msg = "[getAdminClient] :[Exception ] :";

		do
		{
			suspendForPeriod(sleepTime);
			if(websphereThread.exceptionMsg != null && websphereThread.exceptionMsg.length() > 0)
			{
				if(debug != null && debug.length()!=0 && debug.equalsIgnoreCase("true")){
					msg = printOutStackTrace( msg + "Exception :", websphereThread.serverDebugException) ;
					printwriter.println(msg);
				}	
			}
								
			if(websphereThread.status)
			{
				// Callers invoke methods on the returned client straight away, so a null here
				// surfaces in doGet's outer catch.
				return websphereThread.client;
			} // end of client not null

			// else keep sleeping
			totalSleepTime = totalSleepTime + sleepTime;
			if(totalSleepTime >= timeOut)
			{
				// do not want to wait anymore interrupt the thread and exit
				websphereThread.interrupt();
				Thread.yield();
				// making it null so that GC Reclaim it
				websphereThread = null;
				return null;
			} // end of timeout

			long nextSleepTime = sleepTime;
			// do not sleep more than timeout period.
			if((timeOut - totalSleepTime) < nextSleepTime)
			{
				nextSleepTime = timeOut - totalSleepTime;
			}
			sleepTime = nextSleepTime;
		} while(sleepTime > 0);

		// if we reached here means something really bad
		// do not want to wait anymore interrupt the thread and exit
		websphereThread.interrupt();
		Thread.yield();
		// making it null so that GC Reclaim it
		websphereThread = null;
		return null;
	}


  	/**
  	 * Sleeps the request thread. An interrupt ends the sleep early and is swallowed; because sleep
  	 * clears the interrupted status, the polling loops carry on and count the full slice toward
  	 * the timeout.
  	 */
  	private void suspendForPeriod(long sleepPeriod)
	{
		try
		{
			Thread.sleep(sleepPeriod);
		}
		catch(Exception ie)
		{
		}// do nothing
	}
  	
	/**
	 * SimpleDateFormat keeps mutable state and is not meant to be shared between threads, so each
	 * request thread gets its own instance.
	 */
	private static final ThreadLocal<SimpleDateFormat> MY_SDF = ThreadLocal.withInitial(() -> new SimpleDateFormat(EG_TIME_FORMAT));
	
    /**
     * Returns the stack trace of a exception in a string format
     * @param userMessage
     * @param ex
     * @return
     */
    public String printOutStackTrace( String userMessage, Exception ex) {
                // The result starts with "[StackTrace] :", then the caller's text and " :", then
                // the full trace as printStackTrace writes it.
                String msg = "[StackTrace] :" + userMessage + " :";
                String exceptionMessage = null;
                try {
                                StringWriter sw = new StringWriter();
                                PrintWriter  pw = new PrintWriter(sw);
                                ex.printStackTrace(pw);
                                exceptionMessage = sw.toString() ;
                                pw.close();
                } 
                catch (Exception e2) {
                                // If writing the trace fails, the exception's toString stands in
                                // for it.
                                exceptionMessage = ex.toString();
                }
                return msg + exceptionMessage;
            }
    
	/**
	 * Builds a timestamped debug line. It goes to standard output when serverDebug is true and to
	 * the response when either flag is true; with both off nothing is written. Flags match "true"
	 * ignoring case.
	 */
	public void printOut(String msg, PrintWriter printwriter,String serverDebug, String browserDebug) {
        // The <BR> prefix starts each debug line on a new line when the response is viewed as
        // HTML.
        String log = "<BR> >> [ " +MY_SDF.get().format(new Date()) + " ] :";
		// append default debug message
        log += "[ DEBUG ] : [eG : WebSphere zenrero ear] : >> ";
		log += msg;
		if((serverDebug != null && serverDebug.length() != 0 && serverDebug.equalsIgnoreCase("true")))
		{
			System.out.println(log);
		}
			
		if((browserDebug != null && browserDebug.length() != 0 && browserDebug.equalsIgnoreCase("true")) || (serverDebug != null && serverDebug.length() != 0 && serverDebug.equalsIgnoreCase("true")))
		{
			// Debug lines share the response with data rows, so a reader parsing rows must skip
			// lines starting with <BR>.
			printwriter.println(log);
		}
	}
}
