/*
 * Holds the four string fields of a chat location (jingdu, weidi, address and pio) behind plain
 * getters and setters, with no parsing, validation or defaults, so any field never set reads as
 * null.
 */
package com.lormerex.hurting.bean.chat;

public class ChatLocationBean {

	private String jingdu;
	private String weidi;
	private String address;
	private String pio;
	public String getJingdu() {
		return jingdu;
	}
	public void setJingdu(String jingdu) {
		this.jingdu = jingdu;
	}
	public String getWeidi() {
		return weidi;
	}
	public void setWeidi(String weidi) {
		this.weidi = weidi;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPio() {
		return pio;
	}
	public void setPio(String pio) {
		this.pio = pio;
	}
	
	
}
