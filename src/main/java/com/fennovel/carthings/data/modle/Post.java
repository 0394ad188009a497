/*
 * Plain post record with author, type, text, image URLs, a count and a deletion flag.
 */
package com.fennovel.carthings.data.modle;

import java.util.List;

public class Post {
    public String id;
    public String user_id;
    public String type;
    public String content;
    public String count;
    public int is_delect;
    public String creat_time;
    public List<String> imgs;
}
