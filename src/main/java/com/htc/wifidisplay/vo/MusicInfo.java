/*
 * Holds a song title, artist and album, and compares two instances field by field.
 */
package com.htc.wifidisplay.vo;

public class MusicInfo {
	private String songTitle = "";
	private String artistName = "";
	private String albumName = "";

	/**
	 * The empty-string defaults are replaced by whatever is passed, so any field can end up null.
	 */
	public MusicInfo(String songTitle, String artistName ,String albumName)
	{
		this.songTitle = songTitle;
		this.artistName = artistName;
		this.albumName = albumName;
	}
	/**
	 * @return the songTitle
	 */
	public String getSongTitle() {
		return songTitle;
	}

	/**
	 * @return the artistName
	 */
	public String getArtistName() {
		return artistName;
	}

	/**
	 * @return the albumName
	 */
	public String getAlbumName() {
		return albumName;
	}

    @Override
    public boolean equals(Object object) {
    	// Two objects match when each of the three fields is either null on both sides or equal by
    	// String.equals. For example, ("A", null, "B") equals ("A", null, "B") but not ("A", "",
    	// "B").
    	if( object != null && object instanceof MusicInfo ) {
    		MusicInfo another = (MusicInfo) object;
    		return  (getSongTitle() == null && another.getSongTitle() == null || 
    				          getSongTitle() != null && getSongTitle().equals(another.getSongTitle()) )
    				   &&
    				(getArtistName() == null && another.getArtistName() == null || 
    				          getArtistName() != null && getArtistName().equals(another.getArtistName()) )
    				   &&
    				(getAlbumName() == null && another.getAlbumName() == null || 
    				          getAlbumName() != null && getAlbumName().equals(another.getAlbumName()) );    		
    	}
    	else {
    		return false;
    	}
    }

}
