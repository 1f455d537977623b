/*
 * Public-field holder for a tag's name, type and value, all as strings.
 */
package co.mirinex.model;

public final class Tag {
	public String			name;
	public String			type;
	public String			value;
}
