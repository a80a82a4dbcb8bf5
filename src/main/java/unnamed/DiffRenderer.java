/*
 * Turns an edit-distance table for two character arrays into one HTML string in which changed
 * characters are wrapped in a red font tag. render walks the table from its bottom-right cell
 * toward the top-left. At each step it decides whether the characters match or a replace, insert
 * or delete happened, and it adds one text piece per step. The caller must supply dis sized at
 * least (left length + 1) by (right length + 1).
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 高亮显示字符串中两个字符序列的不同
 * 使用原始和编辑过的字符数组和编辑距离表作为输入，输出带有不同部分高亮显示样式的HTML文本
 * 将Levenshtein算法得出的编辑距离转变为编辑信息，并直接输出高亮显示文本
 */
public final class DiffRenderer {
	/**
	 * 默认的显示风格
	 */
	private Map<EditType, HighlightStyle> styles = new HashMap<EditType, HighlightStyle>();	
	
	/**
	 * All three edit kinds share the same red wrapper. NONE has no style, so matched characters
	 * are emitted bare.
	 */
	public DiffRenderer(){
		putStyle(EditType.REPLACE, new HighlightStyle("<font color='red'>","</font>"));
		putStyle(EditType.INSERT, new HighlightStyle("<font color='red'>","</font>"));
		putStyle(EditType.DELETE, new HighlightStyle("<font color='red'>","</font>"));
	}
	
	private void putStyle(EditType type,HighlightStyle style){
		styles.put(type, style);
	}
	
	/**
	 * 	两个字符序列的转变分为：插入、删除、替换、不变这四种
	 *	数组dis记录从左字符串从不同位置转换到右字符串的修改距离，即最短的基于插入、删除、替换的更改
	 *	左右字符串都从尾部找起，然后：
	 *	1.如果左字符串和右字符串的字符相等，忽略不计
	 *	2.不相等则：比较相邻格中的值确定插入、删除、替换中的哪种操作
	 */
	public String render(char[] leftChars, char[] rightChars, int[][] dis) {
		int i = leftChars.length; 
		int j = rightChars.length; 		
		int[][] dis2 = new int[i + 1][j + 1]; 
		
		List<String> elements = new ArrayList<String>(); // 用于存储各段高亮显示文本，最终拼接为结果字符串
		EditType termShowed = EditType.NONE;
		
		/**
		 * 从尾部开始比较并产生格式化文本
		 */		
		 while (i > 0 && j > 0) {
	            dis2[i][j] = dis[i][j] + 100;
	            // Example: for left "ab", right "ac" and the usual table, at i=2, j=2 'b' differs
	            // from 'c' and dis[1][1]=0 is no larger than dis[1][2]=1 or dis[2][1]=1, so 'c' is
	            // wrapped as a replace. Then 'a' matches and is added bare, giving the pieces [red
	            // c, a].
	            if (leftChars[i - 1] == rightChars[j - 1]) {
					termShowed = EditType.NONE;
					elements.add( new StringBuilder(String.valueOf(leftChars[i-1])).toString() );
					j--;
	                i--;	                
	            } else if (dis[i - 1][j - 1] <= dis[i - 1][j]
	                    && dis[i - 1][j - 1] <= dis[i][j - 1]) { // replace
	                // Replace is chosen when the diagonal cell is no larger than both neighbours,
	                // so ties favour replace over insert and delete.
	                HighlightStyle style = styles.get(EditType.REPLACE);
	                elements.add( new StringBuilder(String.valueOf(style.prefix)).append(rightChars[j-1]).append(style.suffix).toString() );
	                j--;
	                i--; 
	            } else if (dis[i][j - 1] <= dis[i - 1][j - 1]
	                    && dis[i][j - 1] < dis[i - 1][j]) { // insert
	                // Insert needs the left cell strictly below the upper cell. On a tie the code
	                // falls through to delete.
	                HighlightStyle style = styles.get(EditType.INSERT);
	                elements.add( new StringBuilder(String.valueOf(style.prefix)).append(rightChars[j-1]).append(style.suffix).toString() );
	                j--;
	                termShowed = EditType.INSERT;
	            } else { // delete
	                // A delete adds nothing, so characters found only in leftChars do not appear
	                // in the result.
	                i--;
	            }
	        } 
	        // Remaining right characters are gathered from the end backward into one wrapped
	        // insert piece. When j is already 0 this adds an empty prefix and suffix pair. Left
	        // characters remaining when j reaches 0 first are not added.
	        if (i <= 0) {
	        	HighlightStyle style = styles.get(EditType.INSERT);	            
	            StringBuilder sb = new StringBuilder();	            
	            while (j > 0) {	            	
	                sb.append(rightChars[j - 1]);
	                j--;
	            }
	            elements.add( new StringBuilder(String.valueOf(style.prefix)).append(sb).append(style.suffix).toString() );
	        }
	        // Pieces are joined in the order they were collected, which runs from the end of the
	        // strings toward the start.
	        StringBuilder sb = new StringBuilder();
	        for(int k=0;k<elements.size();k++){
	        	sb.append(elements.get(k));
	        }
	        return sb.toString();
	}
}
