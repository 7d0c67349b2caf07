package com.fenvanex.biblebook;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenvanex.biblebook";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.3";
  public static final String API_PAADAL = "http://www.scripture-api.example/paadal/paadalapi/v1.0/";
  public static final String API_SONG = "http://www.scripture-api.example/songs/songsapi/v1.0/";
  public static final String API_URL = "http://www.scripture-api.example/api/v2.0/";
  public static final String paadaldetails = "http://www.scripture-api.example/paadal/paadalapi/v1.0/songdetails.php?post_id=";
  public static final String postdetails = "http://www.scripture-api.example/api/v2.0/postdetails.php?postid=";
  public static final String push_nitification = "http://www.scripture-api.example/api/v2.0/push.php";
  public static final String songdetails = "http://www.scripture-api.example/songs/songsapi/v1.0/songdetails.php?post_id=";
  public static final String spinnerurl = "http://www.scripture-api.example/api/v2.0/spinner.php";
}
