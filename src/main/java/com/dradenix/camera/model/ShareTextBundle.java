package com.dradenix.camera.model;

public final class ShareTextBundle {
	public String content;
	public String title;
	public String imageUrl;
	public String link;
	public String author;
	public String date;
}
