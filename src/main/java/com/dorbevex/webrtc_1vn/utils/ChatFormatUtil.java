/*
 * Converts chat messages between a '$'-delimited markup and a mobile form. In the markup, text
 * nodes are $t$…$z, links are $l…$z and face images are $i<id>$18$18$; the mobile form is plain
 * text carrying #faceNNNN_1 tokens. Two scanners share one state machine: FIND_START finds a '$'
 * and reads the tag letter after it, then a per-node state consumes that node and hands control
 * back to FIND_START. One scanner turns links into clickable spans; the other turns them into HTML
 * anchors and turns faces into drawable tokens. The reverse path escapes '$' by doubling it, and
 * the length check measures that markup in GB2312 bytes.
 */
package com.dorbevex.webrtc_1vn.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.style.UpdateAppearance;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChatFormatUtil {

	/**
	 * Receives the URL of a tapped link span; a null listener makes the spans inert.
	 */
	public interface UrlClickListener
	{
		public void OnUrlClicked(String url);
	}

	/**
	 * Link span that sends clicks to the listener instead of URLSpan's default handling and draws
	 * its text underlined in a fixed colour.
	 */
	static class MyUrlSpan extends URLSpan implements UpdateAppearance
	{
		  private UrlClickListener m_listener;
		  private int                    m_color;
		  
		  public MyUrlSpan(String url,int color, UrlClickListener listener)
		  {  
		    super(url);  
		    m_listener = listener;
		    m_color    = color;
		  }
	
		  @Override  
		  public void onClick(View widget)
		  {  
			  // With no listener the click does nothing, since super.onClick is not called.
			  if(null != m_listener)
			  {
			      m_listener.OnUrlClicked(getURL());  
			  }
		  }   
		 
		  @Override  
		  public void updateDrawState(TextPaint ds)
		  {
 		     ds.setColor(m_color);
		     ds.setUnderlineText(true);  
		  }  
	}
	
	/**
	 * Holds where a link's display text lands in the output, as begin (inclusive) and end
	 * (exclusive) offsets into the builder, so the span can be set once the whole string exists.
	 */
	static class LinkUrlData
	{
		public int    begin_index;
		public int    end_index;
		public String url;
	}
	
	public static SpannableString X5MailContentFormat(String x5Content,Context context, UrlClickListener listener,int underColor)
	{
		int      findState = FIND_START;
		boolean  finish    = false;
		StringBuilder builder = new StringBuilder();
		int pos1,pos2,pos3;
		ArrayList<LinkUrlData>    linkList    = new  ArrayList<LinkUrlData>();
	  	
     	int         len = x5Content.length();
    	pos1       = 0;
    	
    	// Stops at the end of input, when a search fails and leaves pos1 at -1, or when a text
    	// node has no tail.
    	while(pos1!=len&&pos1!=-1&&!finish)
    	{
    	       switch(findState)
    	       {
    	       case FIND_START:
    	    	   {
    	    		   pos1 = x5Content.indexOf(x5_chat_special_char,pos1);
    	    		   // pos1 moves onto the character after '$', which selects the node type; any
    	    		   // other letter leaves the state at FIND_START and scanning resumes from
    	    		   // there, so image nodes and stray '$' are passed over.
    	    		   if(pos1!=-1&&++pos1!=len)
    	    		   {
    	    			   char code = x5Content.charAt(pos1);
    	    			   if(code==x5_chat_text_tag)
    	    			   {
    	    				   findState = FIND_TEXT;
    	    			   }
    	    			   else if(code==x5_chat_link_url_code)
    	    			   {
    	    				   findState = FIND_LINK_TEXT;
    	    			   }
    	    		   }
    	    	   }
    	    	   break;
    	       case FIND_TEXT:
    	    	   {
    	    		  
    					// pos1 is on the 't', so this finds the '$' closing the $t$ head; the text
    					// runs from just after it to the first "$z". For "$t$hi$z", pos2 becomes
    					// 3, pos3 is 5 and "hi" is appended with doubled '$' collapsed.
    					pos2 = x5Content.indexOf(x5_chat_special_char,pos1);
    					if(pos2 != -1)
    					{
    						pos2++;
    						pos3 = x5Content.indexOf(x5_chat_text_tail, pos2);
    		            	if(pos2 != len && pos3 != -1)
    		            	{
    		            		builder.append(Replace$InX5Msg(x5Content.substring(pos2, pos3)));
    		            		// Resume on the tail's 'z'; FIND_START then searches for the next
    		            		// '$' after it.
    		            		pos1 = pos3+1;
    		            		findState = FIND_START;
    		            	}
    		            	else
    		            	{
    		            		// unterminated text node, stop parsing
    		            		finish = true;
    		            	}
    					}
    					else
    					{
    						// wrong find format
    	    	    	    findState = FIND_START;
    					}
    	    	   }
    	    	   break;
    	       case FIND_LINK_TEXT:
    	    	   {
    	    		   String urlString = "";
    					// Layout is $l<url>$<field>$<field>$<text>$z: the URL runs from after 'l'
    					// to the first '$', the next two '$' are stepped over without reading the
    					// fields between them, and the text ends at the first "$z".
    					pos2 = x5Content.indexOf(x5_chat_special_char,++pos1);
    					if(pos2!=-1)
    					{
    	    				urlString = x5Content.substring(pos1, pos2);
    	    				pos2++;
    	    				pos2 = x5Content.indexOf(x5_chat_special_char,pos2);
    	    			    if(pos2!=-1)
    	    			    {
    	    			    	pos2 = x5Content.indexOf(x5_chat_special_char,pos2+1);
    	    			    	if(pos2!=-1)
    	    			    	{
    	    			    		pos3 = x5Content.indexOf(x5_chat_text_tail,pos2+1);
    	    			    		// Assigned before the check so a missing "$z" makes pos1 -1
    	    			    		// and ends the loop; on success pos1 moves to the tail's 'z'.
    	    			    		pos1 = pos3;
    	    			            if(pos2+1!=len&&pos3!=-1)
    	    			            {
    	    			            	String replace = x5Content.substring(pos2+1, pos3);
							     		  LinkUrlData linkdata = new LinkUrlData();
							     		  // Offsets are taken before the append so they match the
							     		  // text's position in the final string.
							     		  linkdata.begin_index = builder.length();
							     		  linkdata.end_index   = linkdata.begin_index + replace.length();
							     		  linkdata.url         = urlString;
							     		  linkList.add(linkdata);
							     		  builder.append(replace);
							     		  pos1 = pos3+1;
	    	    			           }
    	    			    	}
    	    			    }
    					}
    					// Every path out of this state returns to FIND_START; if an inner search
    					// failed, pos1 is still just past the 'l' and scanning continues from
    					// there.
    					findState = FIND_START;
    	    	   }
    	    	   break;
    	       }
    	       
    	}
    	String result = builder.toString();
		 
		SpannableString spanableInfo = new SpannableString(result); 
		for(int index = 0;index < linkList.size();index++)
		{
			LinkUrlData linkdata = linkList.get(index);
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a link outside its
			// span.
			spanableInfo.setSpan(new MyUrlSpan(linkdata.url,underColor,listener), linkdata.begin_index, linkdata.end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		}
		
		return  spanableInfo;
	}
	
	final static private String TAG               = "ChatFormatUtil";
	/* text node markers */
	final static private  String x5_chat_text_head = "$t$";
	/**
	 * Tail shared by text and link nodes; their content ends at the first "$z" found.
	 */
	final static private  String x5_chat_text_tail = "$z";
	final static private char   x5_chat_text_tag   = 't';
	final static private char   x5_chat_link_url_code = 'l';
	
	/* image node markers */
	final static private  String x5_chat_image_head    = "$i";
	/**
	 * The scanners do not interpret this tail; FIND_START passes over it because the characters
	 * after its '$' are not tag letters.
	 */
	final static private  String x5_chat_image_tail    = "$18$18$"; 
	final static private char   x5_chat_image_tag      = 'i';
	
	
	/**
	 * Appended instead of a face token when no matching drawable exists.
	 */
	private static String x5_image_not_exist  = "[图片不存在]";   
	
	/**
	 * Face ids from 100 get the 'g' prefix and from 200 the 'h' prefix, each stored minus its
	 * threshold; ids below 100 use 'f'.
	 */
	private static int    x5_face_image_threshold = 100;   
	private static int    x5_face_nest_image_threshold = 200;   
	
	final static private char   x5_chat_special_char = '$';   
	final static private char   x5_face_image_name   = 'f'; 
	final static private char   x5_face_image_name_big   = 'g'; 
	final static private char   x5_face_image_name_nest   = 'h'; 
  
    static final private int FIND_START        = 0;
    static final private int FIND_TEXT         = 1;
    static final private int FIND_IMAGE        = 2;
    static final private int FIND_LINK_TEXT    = 3;
    /**
     * Returned by FromImageUirID for an unknown prefix; it still formats as a four-digit token and
     * goes through the same drawable check.
     */
    static private int INVALID_FACE_ID   = 9999;
    
	public ChatFormatUtil()
	{ 
	}
	
	/**
	 * Same scanner as X5MailContentFormat plus an image state: text is un-escaped, links become
	 * HTML anchors with URL and text HTML-encoded, and faces become #faceNNNN_1 tokens or the
	 * placeholder. Example: "$ig03$18$18$" gives id 103 and the token "#face0103_1".
	 */
	public static String X5ChatFormatToMobileChatFormat(String x5Content,Context context)
	{
		int      findState = FIND_START;
		int      len       = x5Content.length();
		boolean  finish    = false;
		StringBuilder builder = new StringBuilder();
		int       pos1,pos2,pos3;
		final DecimalFormat fmt4 = new DecimalFormat("0000");
		 
          pos1 = 0;
    	while(pos1!=len&&pos1!=-1&&!finish)
    	{
    	       switch(findState)
    	       {
    	       case FIND_START:
    	    	   {
    	    		   pos1 = x5Content.indexOf(x5_chat_special_char,pos1);
    	    		   if(pos1!=-1&&++pos1!=len)
    	    		   {
    	    			   char code = x5Content.charAt(pos1);
    	    			   if(code==x5_chat_text_tag)
    	    			   {
    	    				   findState = FIND_TEXT;
    	    			   }
    	    			   else if(code==x5_chat_image_tag)
    	    			   {
    	    				   findState = FIND_IMAGE;
    	    			   }
    	    			   else if(code==x5_chat_link_url_code)
    	    			   {
    	    				   findState = FIND_LINK_TEXT;
    	    			   }
    	    		   }
    	    	   }
    	    	   break;
    	       case FIND_TEXT:
    	    	   {
    	    		  
    					pos2 = x5Content.indexOf(x5_chat_special_char,pos1);
    					if(pos2 != -1)
    					{
    						pos2++;
    						pos3 = x5Content.indexOf(x5_chat_text_tail, pos2);
    		            	if(pos2 != len && pos3 != -1)
    		            	{
    		            		builder.append(Replace$InX5Msg(x5Content.substring(pos2, pos3)));
    		            		pos1 = pos3+1;
    		            		findState = FIND_START;
    		            	}
    		            	else
    		            	{
    		            		// unterminated text node, stop parsing
    		            		finish = true;
    		            	}
    					}
    					else
    					{
    						// wrong find format
    	    	    	    findState = FIND_START;

    					}
    	    	   }
    	    	   break;
    	       case FIND_LINK_TEXT:
    	    	   {
    	    		   String urlString = "";
    					pos2 = x5Content.indexOf(x5_chat_special_char,++pos1);
    					if(pos2!=-1)
    					{
    	    				urlString = x5Content.substring(pos1, pos2);
    	    				pos2++;
    	    				pos2 = x5Content.indexOf(x5_chat_special_char,pos2);
    	    			    if(pos2!=-1)
    	    			    {
    	    			    	pos2 = x5Content.indexOf(x5_chat_special_char,pos2+1);
    	    			    	if(pos2!=-1)
    	    			    	{
    	    			    		pos3 = x5Content.indexOf(x5_chat_text_tail,pos2+1);
    	    			    		pos1 = pos3;
    	    			            if(pos2+1!=len&&pos3!=-1)
    	    			            {
    	    			            	String replace = x5Content.substring(pos2+1, pos3);
							     		  
    	    			            	builder.append("<a href=\""+TextUtils.htmlEncode(urlString)+"\">"+TextUtils.htmlEncode(replace)+"</a>");
    	    			            	pos1 = pos3+1;
	    	    			           }
    	    			    	}
    	    			    }
    					}
    					findState = FIND_START;
    	    	   }
    	    	   break;
    	    	   
    	       case FIND_IMAGE:
    	    	   {
	    	        // The id runs from after 'i' to the next '$'; pos1 stays there rather than
	    	        // past the tail, and FIND_START then steps over "$18$18$" since '1' is no tag.
	    	        pos2 = x5Content.indexOf(x5_chat_special_char,++pos1);
	    	        if(pos2!=-1)
	    	        {
	    		           String strImage = "#faceXXXX_1";
	    		           strImage = strImage.replace("XXXX",fmt4.format(FromImageUirID(x5Content.substring(pos1, pos2))));

		    		       // '#' is stripped, so the drawable looked up is e.g. face0103_1 in the
		    		       // app's own package; a resource id of 0 means it does not exist.
		    		       if(IsMobileImageExist(strImage,context))
		    		       {
		                              builder.append(strImage);
 		    		       }
		    		       else
		    		       {
		    		    	   builder.append(x5_image_not_exist);
		    		       }
	    		           findState = FIND_START;
	    	        }
	    	        else
	    	        {
	    	        	// unterminated image node, stop parsing
			    		finish = true;
	    	        }
	    	   }
				break;
    	       }
    	       
    	}
    	
		return builder.toString();
	}
	
	/**
	 * Checks whether appending newWord keeps the message within maxByeCount, measured on the
	 * markup form rather than the visible text.
	 */
	static public boolean CanInputThisWord(String mobileMsg, String newWord,int maxByeCount) {
		return IsChatLenghtValid(mobileMsg + newWord,maxByeCount);
	}
	
	public  static boolean IsChatLenghtValid(String mobileMsg,int maxByeCount)
	{
		// Measures the converted markup, so every '$' counts twice and a face costs its whole
		// image node, 12 bytes for an id like g03.
		String x5msg = MobileChatFormatToX5ChatFormat(mobileMsg,null);
		byte[] byteContent = GetMBCSBytes(x5msg);
		// A null byte array, from an unsupported charset, counts as valid.
		return (byteContent == null || byteContent.length <= maxByeCount);
	}
	
	/**
	 * Returns null, after printing the stack trace, if the platform lacks GB2312.
	 */
	private static byte[] GetMBCSBytes(String content) {
		byte[] ret = null;
		try {
			ret = content.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}
 
	/**
	 * Escapes '$' for the markup by doubling it, so "a$b" becomes "a$$b" and cannot be read as a
	 * tag delimiter.
	 */
	private static String Replace$InMobileMsg(String mobileMsg)
	{
		StringBuilder builder = new StringBuilder();
		char          chr  = 0;
		for(int i = 0;i<mobileMsg.length();i++)
		{
	           chr = mobileMsg.charAt(i);
	           if(chr==x5_chat_special_char)
	           {
 				  builder.append(chr);
 				  builder.append(chr);
	           }
	           else
	           {
	        	   builder.append(chr);
	           }

		}

		return builder.toString();
	}
	
	/**
	 * Reverses the escaping: each "$$" pair collapses to one '$' and a lone '$' is kept, so
	 * "a$$$b" becomes "a$$b".
	 */
	private static String Replace$InX5Msg(String mobileMsg)
	{
		StringBuilder builder = new StringBuilder();
		char          chr  = 0;
		for(int i = 0;i<mobileMsg.length();i++)
		{
	           chr = mobileMsg.charAt(i);
	           if(chr==x5_chat_special_char)
	           {
	        	   if(i<mobileMsg.length()-1)
	        	   {
	        		   if(mobileMsg.charAt(i+1)==x5_chat_special_char)
	        		   {
	        	           builder.append(chr);
	        	           i++;
	        		   }
	        		   else
	        		   {
			        	   builder.append(chr);
	        		   }
	        	   }
	        	   else
	        	   {
	        		   builder.append(chr);
	        	   }
	           }
	           else
	           {
	        	   builder.append(chr);
	           }

		}

		return builder.toString();
	}
	
	/**
	 * Encodes a face id as a prefix letter plus at least two digits: 5 gives "f05", 103 gives
	 * "g03", 207 gives "h07". Every id from 200 up uses 'h', so 350 gives "h150".
	 */
	private static String ToImageUirID(int face_id)
	{
		StringBuilder   builder = new StringBuilder();
		final DecimalFormat fmt2 = new DecimalFormat("00");
		
		if(face_id>=x5_face_nest_image_threshold)
		{			
			builder .append(x5_face_image_name_nest);
			face_id -= x5_face_nest_image_threshold;
		}
		else if(face_id>=x5_face_image_threshold)
		{
			builder .append(x5_face_image_name_big);
			face_id -= x5_face_image_threshold;
		}
		else
		{
			builder .append(x5_face_image_name);
		}
		
		builder.append(fmt2.format(face_id));
		return builder.toString();

	}
	
	/**
	 * Inverse of ToImageUirID: "h07" gives 207, "g03" 103, "f05" 5. An input of one character or
	 * less gives 0, an unknown prefix gives INVALID_FACE_ID, and a non-numeric remainder makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	private static int FromImageUirID(String    str)
	{
		int uriid_len =  str.length(); 
		if(uriid_len<=1)
		{
			return 0;
		}
		int numberid     = 0;
		int validImageId = 0;
		int retId        = 0;
		if(str.charAt(0)==x5_face_image_name_nest)
		{
			validImageId = 1;
			retId+=x5_face_nest_image_threshold;
		}
		else if(str.charAt(0)==x5_face_image_name_big)
		{
			validImageId = 1;
			retId+=x5_face_image_threshold;
		}
		else if(str.charAt(0)==x5_face_image_name)
		{
			validImageId = 1;
		}
		  
		if(validImageId==1)
		{
			numberid = Integer.valueOf(str.substring(1, str.length())).intValue();
			retId+=numberid;
		}
		else
		{
			retId = INVALID_FACE_ID;
		}
		return retId;

	}
	
	/**
	 * Reads the four digits after "#face", turns them into an image id and appends a full image
	 * node, recording the id in arrayList when one is given; input without "#face" appends
	 * nothing. "#face0103_1" produces "$ig03$18$18$".
	 */
	private static void InsertX5ImageNode(String   faceInfo,StringBuilder builder,ArrayList<String> arrayList)
	{
		   int intPos = faceInfo.indexOf("#face");
		   if(intPos!=-1)
		   {
			   String imageId =null;
			   String strPic  = faceInfo.substring(intPos+5,intPos+5+4);
			   int faceId     = Integer.valueOf(strPic); 

			   builder.append(x5_chat_image_head);
               imageId = ToImageUirID(faceId);
               builder.append(imageId);
               if(arrayList!=null)
               {
                   arrayList.add(imageId);
               }
			   builder.append(x5_chat_image_tail);			   
		   }
	}
	
	private static boolean IsMobileImageExist(String strImage,Context context)  
	{
		int imageId = context.getResources().getIdentifier(strImage.replace("#", ""), "drawable", context.getPackageName()); 
		return (imageId!=0);
	}

	/**
	 * Splits the escaped message on face tokens and walks it with intPos, the offset in
	 * mobileMsgNew reached so far. Before each non-empty text piece, the faces at intPos are
	 * written as image nodes, then the piece as a text node; empty pieces come from leading or
	 * adjacent faces. Example: "#face0001_1hi" gives "$if01$18$18$$t$hi$z".
	 */
	public  static String MobileChatFormatToX5ChatFormat(String mobileMsg,ArrayList<String> arrayList)
	{
  		StringBuilder builder = new StringBuilder();
		String        mobileMsgNew  = Replace$InMobileMsg(mobileMsg); 
		String[]      items = null;
		String        strPattern =  "#face[0-9][0-9][0-9][0-9]_1"; 
		String        strItem;
		String        strImage;
		int intPos = 0;
	  
		// Length of one token: "#face", four digits and "_1" make 11 characters.
		int           imageLen = 11;
		
		// split drops trailing empty pieces, so faces after the last text piece are not reached by
		// this loop and are handled by the loop after it.
		items = mobileMsgNew.split(strPattern);
			for(int i = 0;i<items.length;i++)
			{
			    strItem  = items[i];
			    if(strItem.length()>0)
			    {
			    	// the faces before this text come first, the text follows right after them
			    	strImage = mobileMsgNew.substring(intPos,Math.min(intPos+imageLen, mobileMsgNew.length()));
			    	// Math.min keeps the window inside the string near its end, where a shorter
			    	// window simply fails to match.
			    	while(strImage.matches(strPattern))
			    	{
			    		InsertX5ImageNode(strImage,builder,arrayList);
			    		intPos+=imageLen;
			    		strImage = mobileMsgNew.substring(intPos,Math.min(intPos+imageLen, mobileMsgNew.length()));
			    	}

			    	   builder.append(x5_chat_text_head);
				    	builder.append(strItem);
				    	builder.append(x5_chat_text_tail);
				    	intPos+=strItem.length();
			    }
			    else
			    {
			    	strImage = mobileMsgNew.substring(intPos,Math.min(intPos+imageLen, mobileMsgNew.length()));
			    	while(strImage.matches(strPattern))
			    	{
			    		InsertX5ImageNode(strImage,builder,arrayList);
			    		intPos+=imageLen;
			    		strImage = mobileMsgNew.substring(intPos,Math.min(intPos+imageLen, mobileMsgNew.length()));
			    	}
			    }
			    		
		}
		      
	      	// Writes the remaining faces in 11-character steps without checking the pattern; a
	      	// chunk lacking "#face" is skipped by InsertX5ImageNode. For "hi#face0001_1" the loop
	      	// above writes "$t$hi$z" and this adds "$if01$18$18$".
	      	while(intPos+imageLen<=mobileMsgNew.length())
	      	{
	      		strImage = mobileMsgNew.substring(intPos,intPos+imageLen);
	      		InsertX5ImageNode(strImage,builder,arrayList);
	      		intPos+=imageLen;
	      	}
	      	   
		return builder.toString();
		
	} 
}
