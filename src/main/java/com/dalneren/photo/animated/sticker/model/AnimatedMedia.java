/*
 * Holds a clip's total length, the cut range selected within it and whether it is a GIF or a
 * video, as plain mutable state with getters and setters.
 */
package com.dalneren.photo.animated.sticker.model;

public class AnimatedMedia {
	
	//Tempo total da midia
	private long totalTime;
	
	//Tempo total cortando, podendo cortar antes ou depois
	private long cuttingTime;
	
	//inicio do corte
	private float startTime;
	
	//fim do corte
	private float endTime;
	
	//se é um .gif
	private boolean isGif;
	
	/**
	 * Set independently of isGif; nothing here stops both from being true.
	 */
	private boolean isVideo;

	/**
	 * Leaves every time at 0 and both flags false.
	 */
	public AnimatedMedia() {
		
	}
	
	//Inicia todos tempos sem editar
	public AnimatedMedia(long totalTime, boolean isGif, boolean isVideo) {
		// A new media starts uncut: for totalTime 5000, cuttingTime is 5000 and the range runs
		// from 0 to 5000.
		this.totalTime = totalTime;
		this.cuttingTime = totalTime;
		this.startTime = 0;
		this.endTime = totalTime;
		this.isGif = isGif;
		this.isVideo = isVideo;
	}
	
	/**
	 * Values are stored as given, with no check that start precedes end or that cuttingTime equals
	 * their difference.
	 */
	public AnimatedMedia(long totalTime, long cuttingTime, long startTime, long endTime, boolean isGif, boolean isVideo) {
		this.totalTime = totalTime;
		this.cuttingTime = cuttingTime;
		// The long start and end values are widened into the float fields.
		this.startTime = startTime;
		this.endTime = endTime;
		this.isGif = isGif;
		this.isVideo = isVideo;
	}

	public long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}

	public long getCuttingTime() {
		return cuttingTime;
	}

	public void setCuttingTime(long cuttingTime) {
		this.cuttingTime = cuttingTime;
	}

	public float getStartTime() {
		return startTime;
	}

	public void setStartTime(float startTime) {
		this.startTime = startTime;
	}

	public float getEndTime() {
		return endTime;
	}

	public void setEndTime(float endTime) {
		this.endTime = endTime;
	}

	public boolean isGif() {
		return isGif;
	}

	public void setGif(boolean isGif) {
		this.isGif = isGif;
	}

	public boolean isVideo() {
		return isVideo;
	}

	public void setVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}
	
}
