/*
 * Serializable read-only position summary holding ids, text fields, a wage, personalNumber and a
 * nested ConsultiveBean ca.
 */
package com.lormerex.hurting.bean.post;

import com.lormerex.hurting.bean.index.ConsultiveBean;
import java.io.Serializable;

public class PostionInfoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id, publishUserId, wage and personalNumber are wrapper types and may be null, so unboxing
	 * them without a check throws NullPointerException.
	 */
	private Long id;
	private Long publishUserId;
	private String title;
	private String category;
	private String status;
	private String companyName;
	private String headPicture;
	private Double wage;
	private Integer personalNumber;
	/**
	 * Serializing this object also serializes ca. When ca is not null, ConsultiveBean must be
	 * Serializable, or writing fails with NotSerializableException.
	 */
	private ConsultiveBean ca;

	public Long getId() {
		return id;
	}

	public Long getPublishUserId() {
		return publishUserId;
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}

	public String getStatus() {
		return status;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public Double getWage() {
		return wage;
	}

	public Integer getPersonalNumber() {
		return personalNumber;
	}

	public ConsultiveBean getCa() {
		return ca;
	}

}
