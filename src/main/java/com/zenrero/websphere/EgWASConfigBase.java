package com.zenrero.websphere;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 *  Base class to get config details 
 * 
 */
public class EgWASConfigBase{


	
	
    /**
     * Get Node Object
     * @param confService
     * @param session
     * @param nodename
     * @return
     */
    public ObjectName getNodeObject(ConfigService confService, Session session, String nodename) {
		// Only the first match is used. If the query finds nothing, or throws, the method
		// returns null.
		ObjectName nodeObj = null;
		try {
			nodeObj = ConfigServiceHelper.createObjectName(null, "Node",nodename);
			ObjectName[]queryNames = confService.queryConfigObjects(session, null, nodeObj, null);
			nodeObj = queryNames[0];
		} catch (Exception e) {
			e.printStackTrace();	
			nodeObj = null;
		}
		return nodeObj;
	}
	
    
	/**
	 *  Get Server Object
	 * @param confService
	 * @param session
	 * @param nodename
	 * @param servername
	 * @return
	 */
	public ObjectName getServerObject(ConfigService confService, Session session, ObjectName nodename, String servername) {
		ObjectName serverObj = null;	
		try {
			serverObj = ConfigServiceHelper.createObjectName(null, "Server",servername);
			// The query is scoped to the given node object. The same rules as getNodeObject apply:
			// the first match wins, and an empty result gives null.
			ObjectName[]queryNames = confService.queryConfigObjects(session, nodename , serverObj, null);
			serverObj = queryNames[0];
		} catch (Exception e) {
			e.printStackTrace();	
			serverObj = null;
		}
		return serverObj;	
	}
	
	
	/**
	 * Get Mbean Object 
	 * @param confService
	 * @param mbeanName
	 * @param session
	 * @return
	 */
	public ObjectName[] getMbeanObject(ConfigService confService, String mbeanName, Session session) {
		// Returns null if building the name or running the query throws.
		ObjectName[] mbeanObj = null;		
		try {
			ObjectName objName = ConfigServiceHelper.createObjectName(null, mbeanName);
			mbeanObj = confService.queryConfigObjects(session, null, objName, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mbeanObj;		
	}
	
	
	/**
	 * Get Mbean Object
	 * @param confService
	 * @param serverObj
	 * @param mbeanName
	 * @param session
	 * @return
	 */
	public ObjectName[] getMbeanObject(ConfigService confService, ObjectName serverObj, String mbeanName, Session session) {
		// Same as the unscoped lookup, but the search is limited to serverObj.
		ObjectName[] mbeanObj = null;		
		try {
			ObjectName objName = ConfigServiceHelper.createObjectName(null, mbeanName);
			mbeanObj = confService.queryConfigObjects(session, serverObj, objName, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mbeanObj;		
	}
	
	//Method to return attribute values

	public ArrayList getAttributeValues(ConfigService confService,ObjectName objs, Session session, String[] propName) {
		// Gives one entry per name in propName, in the same order. Each entry is the value
		// prefixed with "[eGMeasure]". A failed lookup or a null value becomes "[eGMeasure]-". A
		// null objs gives an empty list.
		ArrayList configValue = new ArrayList();
		Object o = null;
		try {
			if (objs != null) {
				for(int i=0;i<propName.length;i++){
				try{
					o=confService.getAttribute(session, objs, propName[i]);
					// A null attribute value throws here, which routes it to the "-" placeholder.
					o = new StringBuffer().append("[eGMeasure]").append(o.toString()).toString();
				}
				catch(Exception e){
					o = "[eGMeasure]-";
				}
				configValue.add(o);
				}//end for
			}
		}
		catch(Exception e) {
			
			System.out.println("Exception :, EgWASConfigAPI.getAttributeValues():"+e);
			e.printStackTrace();
		}
		return configValue;
	}
	
	
	/**
	 * Method to return attribute values By property name
	 * 
	 * @param confService
	 * @param session
	 * @param objs
	 * @param propertyName
	 * @param propValue
	 * @return
	 */

	public ArrayList getAttributePropertyValues(ConfigService confService, Session session, ObjectName objs, String propertyName, String[] propValue){
		// The attribute must be an ArrayList of Attribute. Results follow the list's order, not
		// propValue's order. An attribute whose name matches several entries of propValue
		// (case-insensitive) is added once per match. An unreadable value adds one "-"
		// placeholder, so the count can differ from propValue.length.
		ArrayList configValue = new ArrayList();
		Object o = null;
		try {
			ArrayList list = (ArrayList) confService.getAttribute(session, objs, propertyName);
			for (int i = 0; i < list.size(); i++) {
				Attribute attr = (Attribute) list.get(i);
				try{
					for(int j=0;j<propValue.length;j++){
						if(attr.getName().equalsIgnoreCase(propValue[j])){
							o = attr.getValue();
							o = new StringBuffer().append("[eGMeasure]").append(o.toString()).toString();
							configValue.add(o);
						}					  
					}	
				}
				catch(Exception e){
					o = "[eGMeasure]-";
					configValue.add(o);
				}
			}
		} catch(Exception e) {
			System.out.println("Exception :, EgWASConfigAPI.getAttributePropertyValues():"+e);
			e.printStackTrace();
		}
		return configValue;
	}
	
	
	/***********************************************************
	 * Method to return AttributeValue Property
	 **********************************************************/
	public ArrayList getAttributeValueList(ConfigService confServ, Session sess, ObjectName obj, String propertyName, String[] value) {
		ArrayList list = new ArrayList();
		Object o = null;
		try {
			// The attribute must be an ArrayList of AttributeList. All the lists are flattened
			// into one result, in order.
			ArrayList attrs = (ArrayList) confServ.getAttribute(sess, obj, propertyName);
			for (int i = 0; i < attrs.size(); i++) {
				AttributeList al = (AttributeList) attrs.get(i);
				for(int j=0;j<al.size();j++){
					Attribute a = (Attribute) al.get(j);
					try{
					for(int k=0;k<value.length;k++){
						if(a.getName().equalsIgnoreCase(value[k])){
							o = a.getValue().toString();
							o = new StringBuffer().append("[eGMeasure]").append(o.toString()).toString();
							list.add(o);
						}					  
					}	
				  }
				catch(Exception e){
					o = "[eGMeasure]-";
					list.add(o);
					}
				}
			}
		}
		catch (Exception e) {
			System.out.println("Exception :, EgWASConfigAPI.getAttributeValueList():"+e);
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Method to return AttributeValue List Property with attribute List
	 * 
	 * @param confService
	 * @param session
	 * @param objs
	 * @param propertyName
	 * @param value
	 * @return
	 */

	public ArrayList getAttributeListValues(ConfigService confService, Session session, ObjectName objs, String propertyName, String[] value) {
		ArrayList configValue = new ArrayList();
		Object o = null;
		try {
			// Here the attribute must be a single AttributeList, not a list of them.
			AttributeList list = (AttributeList) confService.getAttribute(session, objs, propertyName);
			for (int i = 0; i < list.size(); i++) {
				Attribute attr = (Attribute) list.get(i);
				try{
					for(int j=0;j<value.length;j++){
						if(attr.getName().equalsIgnoreCase(value[j])){
							o = attr.getValue();
							o = new StringBuffer().append("[eGMeasure]").append(o.toString()).toString();
							configValue.add(o);
						}					  
					}	
				}
				catch(Exception e){
					o = "[eGMeasure]-";
					configValue.add(o);
				}
			}
		} catch(Exception e) {
			System.out.println("Exception :, EgWASConfigAPI.getAttributeListValues():"+e);
			e.printStackTrace();
		}
		return configValue;
	}
	
	/**
	 * Method to return attribute values By property name
	 * 
	 * @param confService
	 * @param objs
	 * @param propName
	 * @param session
	 * @param propertyName
	 * @param value
	 * @return
	 */
	public ArrayList getAttributeProperyValues(ConfigService confService, ObjectName objs, String propName, Session session, String propertyName, String[] value){
		ArrayList configValue = new ArrayList();
		Object o = null;
		try{
			// Each nested attribute named propertyName must hold an ObjectName. Each key in value
			// is then read from that name's key properties.
			ArrayList list = (ArrayList) confService.getAttribute(session, objs, propName);
			 if(list != null){
			  for (int i = 0; i < list.size(); i++) {
				  AttributeList attr = (AttributeList) list.get(i);
				  if(attr != null){
				  for(int k=0;k<attr.size();k++) {
					 Attribute a = (Attribute) attr.get(k);
					 if(a.getName().equalsIgnoreCase(propertyName)) {
						 ObjectName valueObj = (ObjectName) a.getValue();
						 if(valueObj != null) {
						    for(int j=0;j<value.length;j++){
							    // A key missing from the ObjectName yields null, so toString
							    // throws and ends the whole scan. Entries gathered so far are
							    // still returned.
							    o = valueObj.getKeyProperty(value[j]).toString();
							    o = new StringBuffer().append("[eGMeasure]").append(o).toString();
							    configValue.add(o);
						    }
						 }
					 }
				  }
				 }
			  }
			}
		} catch(Exception e) {
			System.out.println("Exception :, EgWASConfigAPI.getAttributeProperyValues():"+e);
				e.printStackTrace();
		  }
		  return configValue;
	}
	
	
	/**
	 * Method to return single attribute values
	 * 
	 * @param confService
	 * @param objs
	 * @param session
	 * @param prop
	 * @return
	 */
	public String getSingleAttributeValue(ConfigService confService, ObjectName objs, Session session, String prop) {
		// Always returns a prefixed string. A null value or any failure gives "[eGMeasure]-".
		String metrics = "";
		try{
		  String attrValue = confService.getAttribute(session, objs, prop).toString();
		  metrics = new StringBuffer().append("[eGMeasure]").append(attrValue).toString();
		}
		catch(Exception e) {
			System.out.println("Exception :, EgWASConfigAPI.getSingleAttributeValue():"+e);
			e.printStackTrace();
			metrics = "[eGMeasure]-";
		}
		  return metrics;
	}

	
	//Method to return only the attribute values that contain '.' or '/' or '\'
	//String containing all the values of the attributes, separated by ','
	public String getAttributeMeasure(Attribute attr, String propValue, String configValue1) {
			// Appends the value only when the name matches and the value contains '.', '/' or '\'.
			// For example, "a.jar" plus "lib/x" gives "a.jar,lib/x". A non-String value throws a
			// ClassCastException, and configValue1 comes back unchanged.
			try{
				if(attr.getName().equalsIgnoreCase(propValue)) {
					String configValue = (String) attr.getValue();
					if(((configValue != null) && (configValue.length() > 0))  && ((configValue.indexOf(".") != -1) || (configValue.indexOf("/") != -1) || (configValue.indexOf("\\") != -1))) {
						if((configValue1 != null) && (configValue1.length() > 0)) {
							configValue1 = new StringBuffer().append(configValue1).append(",").append(configValue).toString();
						}
						else {
							configValue1 = configValue;
						}
					}
				}
			}
			catch(Exception e) {
				System.out.println("Exception :, EgWASConfigAPI.getAttributeMeasure():"+e);
				e.printStackTrace();
			}
			return configValue1;
	}
	
	
	public ArrayList getAttributeMeasure(Attribute attr, String[] propValue){
		// Adds one prefixed entry per matching name. A null value ends the loop, and the entries
		// added so far are returned.
		ArrayList configValue = new ArrayList();
		String attrValue = null;
		try{
			for(int i=0;i<propValue.length;i++){
				if(attr.getName().equalsIgnoreCase(propValue[i])){
					attrValue = attr.getValue().toString();						
					attrValue = new StringBuffer().append("[eGMeasure]").append(attrValue).toString();
					configValue.add(attrValue);
				}					  
			}	
		}
		catch(Exception e){
			System.out.println("Exception :, EgWASConfigAPI.getAttributeMeasure(Attribute,String[]):"+e);
			e.printStackTrace();
		}
		return configValue;
	}
	
	
	/**
	 * Method to remove the unwanted delimiters(ex:[],comma) from the string
	 * 
	 * @param configValue
	 * @return
	 */
	public String arrangeString(String configValue) {
		// Drops the first and last characters, splits on commas, and cuts the first 11 characters
		// from each piece. For example, "[abcdefghijkX, abcdefghijkY]" gives "[eGMeasure]X,Y".
		// Null or empty input gives just "[eGMeasure]".
		String output = "";
		try {
			if((configValue != null) && (configValue.length() > 0))  {
				String attrVal = configValue.substring(1,configValue.length()-1);
				if(attrVal.indexOf(",") != -1) {
					StringTokenizer str = new StringTokenizer(attrVal,",");
					int tokens = str.countTokens();
					for (int j=0;j<tokens;j++) {					
						String s = str.nextToken().trim();
						// A piece shorter than 11 characters throws, and "[eGMeasure]-" is returned.
						s = s.substring(11,s.length());
						output = new StringBuffer().append(output).append(",").append(s).toString();
					}
					//Ignoring the first ','(comma) and returning the actual string
					output = output.substring(1,output.length());
				}
				else {
					output = attrVal.substring(11,attrVal.length());
					output = output.trim();
				}
			}
			output = new StringBuffer().append("[eGMeasure]").append(output).toString();
		}
		catch(Exception e) {
			System.out.println("Exception :, EgWASConfigAPI.arrangeString():"+e);
			e.printStackTrace();
			output = "[eGMeasure]-";
		}
		return output;
	}
	
}
