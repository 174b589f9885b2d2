/*
 * Carries the metadata of one playlist entry (titles, stream and file locations, audio format
 * strings and a realtime flag) and flattens it into an Android Parcel so it can pass between
 * processes. writeToParcel and the Parcel constructor, reached through CREATOR, must visit the
 * fields in the same sequence. country is the only field that neither method writes or reads, so a
 * copy rebuilt from a Parcel has country null. Getters and setters store values without checks,
 * and toString lists every field for logs.
 */
package com.htc.wifidisplay.engine.service.parcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class IPlaylistItem implements Parcelable {
	private static final String SEP = ", ";
	private static String LOG_TAG = IPlaylistItem.class.getSimpleName();
	private String title;
	private String album;
	private String artist;
	private String channel;
	private String contentSource;
	private String country;
	private String description;
	private int duration;
	private String genre;
	private String mediumDescription;
	private String streamURL;
	private String subtitle;
	private String thumbnailURL;
	private String userData;
	private String filePath;
	private String sampleRate;
	private String numberOfChannels;
	private boolean realtime;
	
	/**
	 * Android looks up this public static field by name to recreate instances from a Parcel,
	 * including inside arrays sized by newArray.
	 */
	public static final Parcelable.Creator<IPlaylistItem> CREATOR = new Parcelable.Creator<IPlaylistItem>() {
		public IPlaylistItem createFromParcel(Parcel pc) {
			return new IPlaylistItem(pc);
		}

		public IPlaylistItem[] newArray(int size) {
			return new IPlaylistItem[size];
		}
	};

	public IPlaylistItem() 
	{
		super();
	}
	
	/**
	 * Expects the Parcel to be positioned at data written by writeToParcel; country stays null
	 * because it is not in the stream.
	 */
	public IPlaylistItem(Parcel source)
	{
		super();
		this.readFromParcel(source);
	}

	/**
	 * Reads 17 entries: 15 strings and the duration int, then a one-element boolean array for
	 * realtime. artist is read before album, the reverse of the field declarations, matching
	 * writeToParcel. On any exception the error is logged and the remaining fields keep their
	 * defaults.
	 */
	private void readFromParcel(Parcel source) {
		try{
			this.title = source.readString();
			this.artist = source.readString();
			this.album = source.readString();
			this.channel = source.readString();
			this.contentSource = source.readString();
			this.description= source.readString();
			this.duration= source.readInt();
			this.genre= source.readString();
			this.mediumDescription= source.readString();
			this.streamURL= source.readString();
			this.subtitle= source.readString();
			this.thumbnailURL= source.readString();
			this.userData= source.readString();
			this.filePath = source.readString();
			this.sampleRate = source.readString();
			this.numberOfChannels = source.readString();
			// readBooleanArray requires this array's length to equal the length stored in the
			// Parcel, which writeToParcel sets to 1.
			boolean[] realtimeBooleanArray = new boolean[1];
			source.readBooleanArray(realtimeBooleanArray);
			this.realtime = realtimeBooleanArray[0];
		}
		catch(Exception e)
		{
			Log.e(LOG_TAG, " exception = " + e.getMessage());
		}
	}

	/**
	 * Returns 0 because no file descriptors are flattened.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in the order readFromParcel expects, and flags is unused. Exceptions are logged
	 * rather than thrown, so a failure leaves only the entries written up to that point.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		try{
			dest.writeString(title);
			dest.writeString(artist);
			dest.writeString(album);
			dest.writeString(channel);
			dest.writeString(contentSource);
			dest.writeString(description);
			dest.writeInt(duration);
			dest.writeString(genre);
			dest.writeString(mediumDescription);
			dest.writeString(streamURL);
			dest.writeString(subtitle);
			dest.writeString(thumbnailURL);
			dest.writeString(userData);
			dest.writeString(filePath);
			dest.writeString(sampleRate);
			dest.writeString(numberOfChannels);
			// The flag goes out as a one-element array so the reader can use readBooleanArray with
			// a length-1 buffer.
			dest.writeBooleanArray(new boolean[] {this.realtime});
		}
		catch(Exception e)
		{
			Log.e(LOG_TAG, " exception = " + e.getMessage());
		}
	}
	
	
	public String getTitle(){
		return title;
	}
	public String getAlbum(){
		return album;
	}
	public String getArtist(){
		return artist;
	}
	public String getChannel(){
		return channel;
	}
	public String getContentSource(){
		return contentSource;
	}
	public String getCountry(){
		return country;
	}
	public String getDescription(){
		return description;
	}
	public int getDuration(){
		return duration;
	}
	public String getGenre(){
		return genre;
	}
	public String getMediumDescription(){
		return mediumDescription;
	}
	public String getStreamURL(){
		return streamURL;
	}
	public String getSubtitle(){
		return subtitle;
	}
	public String getThumbnailURL(){
		return thumbnailURL;
	}
	public String getUserData(){
		return userData;
	}
	
	
	
	
	
	public void setTitle(String title){
		this.title = title;
	}
	public void setAlbum(String album){
		this.album = album;
	}
	public void setArtist(String artist){
		this.artist = artist;
	}
	public void setChannel(String channel){
		this.channel = channel;
	}
	public void setContentSource(String contentSource){
		this.contentSource = contentSource;
	}
	/**
	 * country is held only in this object and is not written to a Parcel.
	 */
	public void setCountry(String country){
		this.country = country;
	}
	public void setDescription(String description){
		this.description = description;
	}
	public void setDuration(int duration){
		this.duration = duration;
	}
	public void setGenre(String genre){
		this.genre=genre;
	}
	public void setMediumDescription(String mediumDescription){
		this.mediumDescription=mediumDescription;
	}
	public void setStreamURL(String streamURL){
		this.streamURL=streamURL;
	}
	public void setSubtitle(String subtitle){
		this.subtitle=subtitle;
	}
	public void setThumbnailURL(String thumbnailURL){
		this.thumbnailURL= thumbnailURL;
	}
	public void setUserData(String userData){
		this.userData=userData;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	

	public String getSampleRate() {
		return sampleRate;
	}
	public void setSampleRate(String sampleRate) {
		this.sampleRate = sampleRate;
	}
	public String getNumberOfChannels() {
		return numberOfChannels;
	}
	public void setNumberOfChannels(String numberOfChannels) {
		this.numberOfChannels = numberOfChannels;
	}
	public boolean isRealtime() {
		return realtime;
	}
	public void setRealtime(boolean realtime) {
		this.realtime = realtime;
	}
	
	/**
	 * Renders all 18 fields, country included, as "{ title = ..., ... filePath = ... } " with null
	 * strings shown as "null". filePath comes last, and the output ends with a trailing space.
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("{ ");
		sb.append("title = ").append(title).append(SEP);
		sb.append("album = ").append(album).append(SEP);
		sb.append("artist = ").append(artist).append(SEP);
		sb.append("channel = ").append(channel).append(SEP);
		sb.append("contentSource = ").append(contentSource).append(SEP);
		sb.append("country = ").append(country).append(SEP);
		sb.append("description = ").append(description).append(SEP);
		sb.append("duration = ").append(duration).append(SEP);
		sb.append("genre = ").append(genre).append(SEP);
		sb.append("mediumDescription = ").append(mediumDescription).append(SEP);
		sb.append("streamURL = ").append(streamURL).append(SEP);
		sb.append("subtitle = ").append(subtitle).append(SEP);
		sb.append("thumbnailURL = ").append(thumbnailURL).append(SEP);
		sb.append("userData = ").append(userData).append(SEP);
		sb.append("sampleRate = ").append(sampleRate).append(SEP);
		sb.append("numberOfChannels = ").append(numberOfChannels).append(SEP);
		sb.append("realtime = ").append(realtime).append(SEP);
		sb.append("filePath = ").append(filePath).append(" } ");
		return sb.toString();
	}
}
