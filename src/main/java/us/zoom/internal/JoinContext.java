/*
 * Bundles the parameters for joining a session; the name, password and user-name strings default
 * to empty and the token defaults to null.
 */
package us.zoom.internal;

public class JoinContext {
    public String sessionName = "";
    public String sessionPsw = "";
    public String userName = "";
    public String token;
    public VideoOption videoOption = new VideoOption();
    public AudioOption audioOption = new AudioOption();
}
