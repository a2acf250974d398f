/*
 * Pull-parses XML response strings into simple results. getGoHref finds one link attribute, while
 * parseLoginInfo and parseUserInfo copy chosen attributes of named elements into a String-keyed
 * map. Each method builds its own parser from Xml.newPullParser and walks events until the end of
 * the document, so calls share no state.
 */
package com.dradenix.camera.cache;

import android.util.Xml;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.dradenix.camera.cache.log.Logger;

public final class XmlParser {
  private XmlParser() {

  }

  /**
   * Returns a fresh instance on each call; every parsing method is static, so no instance is
   * needed to use them.
   */
  public static synchronized XmlParser newInstance() {
    return new XmlParser();
  }
  
  /**
   * Returns the href attribute of the first "go" start tag and stops there. Returns "" when no
   * such tag exists or parsing fails, and null when the tag has no href.
   */
  public static String getGoHref(String xmlData)
  {
	  String ret =""; 
	  XmlPullParser mParser = Xml.newPullParser();
	  int i;
	  try {
		  mParser.setInput(new StringReader(xmlData));//设置mParser的输入xml
		  i = mParser.getEventType();
		  while (true) {
		      if (i == XmlPullParser.END_DOCUMENT) {
		          return ret;
		      } else if (i == XmlPullParser.START_TAG) {
		          if ("go".equals(mParser.getName())) {
		        	  ret=mParser.getAttributeValue(null,"href");
		              return ret;
		          }
		      }
		      i = mParser.next();
		  }
	  } catch (Exception ex) {
		  ex.printStackTrace();
	  }
	  return ret;
  }

  /**
   * Collects attributes of "logininfo" and "user" tags into one map. If several such tags occur,
   * later values overwrite earlier ones under the same key.
   */
  public static Map parseLoginInfo(String xmlData) {
    Map map = new HashMap();
    XmlPullParser mParser = Xml.newPullParser();
    int i;
    try {
      mParser.setInput(new StringReader(xmlData));//设置mParser的输入xml
      i = mParser.getEventType();
      while (true) {
        if (i == XmlPullParser.END_DOCUMENT) {
          break;
        } else if (i == XmlPullParser.START_TAG) {
          if ("logininfo".equals(mParser.getName())) {
            map.put("loginstatus",
                mParser.getAttributeValue("","loginstatus"));
            map.put("message", mParser.getAttributeValue("","message"));
            map.put("attentioncount",
                mParser.getAttributeValue("","attentioncount"));
          } else if ("user".equals(mParser.getName())) {
            // 判断如果节点是user，则解析，否则跳去解析下一个节点
            map.put("id", mParser.getAttributeValue("","id"));
            map.put("nickname", mParser.getAttributeValue("","nickname"));
            map.put("account", mParser.getAttributeValue("","account"));
            map.put("face", mParser.getAttributeValue("","face"));
            map.put("issuper", mParser.getAttributeValue("","issuper"));
          }
        }
        i = mParser.next();
      }
    } catch (XmlPullParserException e1) {
      // On malformed XML the map keeps whatever was parsed before the error, and loginstatus is
      // replaced by the whole trimmed response, so a non-XML reply still yields a status value.
      map.put("loginstatus", xmlData.trim());
      Logger.error("XmlParser", "", e1);
    } catch (Exception ex) {
      map.put("loginstatus", xmlData.trim());
      Logger.error("XmlParser", "", ex);
      // For any other exception the map is discarded and null returned, so callers must handle
      // both a map and null.
      map = null;
    }

    return map;
  }
  
  /**
   * Keeps only id and face from the last "user" tag seen. Returns an empty map when no such tag is
   * present and null on any parse error; the raw response is logged first.
   */
  public static Map parseUserInfo(String xmlData) {
    Map map = new HashMap();
    XmlPullParser mParser = Xml.newPullParser();
    int i;
    Logger.info("XmlParser", "response = " +xmlData);
    try {
    	mParser.setInput(new StringReader(xmlData));//设置mParser的输入xml
      i = mParser.getEventType();
      while (true) {
        if (i == XmlPullParser.END_DOCUMENT) {
          break;
        } else if (i == XmlPullParser.START_TAG) {
          if ("user".equals(mParser.getName())) {
            // 判断如果节点是user，则解析，否则跳去解析下一个节点
        	  
        	  map.put("id", mParser.getAttributeValue("","id"));
        	  map.put("face", mParser.getAttributeValue("","face"));
          } 
        }
        i = mParser.next();
      }
    } catch (Exception ex) {
      Logger.error("XmlParser", "", ex);
      map = null;
    }

    return map;
  }
}
