/*
 * Holds a chat location as four strings: address, jingdu, weidi and pio. Each is set and read
 * through plain accessors, with no parsing or checks.
 */
package com.lormerex.hurting.entity;

public class ChatLocationBean {
	private String address;
	private String jingdu;
	private String pio;
	private String weidi;
	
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
