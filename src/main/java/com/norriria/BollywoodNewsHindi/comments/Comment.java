/*
 * Plain mutable data holder with public fields and no behaviour.
 */
package com.norriria.BollywoodNewsHindi.comments;

public class Comment {
	public String text;
    public String username;
    public String profileUrl;
    public int id;
    public int parentId;
    public int linesCount;
}
