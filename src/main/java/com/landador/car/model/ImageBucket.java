/*
 * Groups images under a name; public fields: count starts 0, selected false, imageList null until
 * assigned.
 */
package com.landador.car.model;

import java.util.List;

public  class ImageBucket {
	    public int count = 0;
	    public String bucketName;
	    public boolean selected=false;
	    public List<ImageItem> imageList;
	}
