/*
 * Holds a set of string values in triples of work, already and noAlready variants for guarantee,
 * total, merchant publish and operate, plus an already/noAlready pair for 24 hours. Every field is
 * static, so there is one shared copy per class loader. The static accessors and the instance
 * accessors all read and write that single copy, so a value set through one instance is visible
 * through every other instance and through the static getters. No field has an initial value, so
 * each getter returns null until its setter has run.
 */
package com.lormerex.hurting.bean.post;

import java.io.Serializable;

/**
 * Implementing Serializable does not carry these values, because Java serialization skips static
 * fields; a receiver sees whatever its own static fields hold, not the sender's.
 */
public class CategoryImage implements Serializable {

	public static String workGuarantee;

	public static String alreadyGuarantee;

	public static String noAlreadyGuarantee;

	public static String workTotal;

	public static String alreadyTotal;

	public static String noAlreadyTotal;

	public static String workMerchantPublish;

	public static String alreadyMerchantPublish;

	public static String noAlreadyMerchantPublish;

	public static String workOperate;

	public static String alreadyOperate;

	public static String noAlreadyOperate;

	public static String already24Hour;

	public static String noAlready24Hour;

	/**
	 * Only this pair and the two 24-hour pairs are static methods. The other accessors are
	 * instance methods that touch the same static fields, so they need an object only to be
	 * called.
	 */
	public static String getWorkGuarantee() {
		return workGuarantee;
	}

	public static void setWorkGuarantee(String workGuarantee) {
		CategoryImage.workGuarantee = workGuarantee;
	}

	public static String getAlready24Hour() {
		return already24Hour;
	}

	public static void setAlready24Hour(String already24Hour) {
		CategoryImage.already24Hour = already24Hour;
	}

	public static String getNoAlready24Hour() {
		return noAlready24Hour;
	}

	public static void setNoAlready24Hour(String noAlready24Hour) {
		CategoryImage.noAlready24Hour = noAlready24Hour;
	}

	public String getAlreadyGuarantee() {
		return alreadyGuarantee;
	}

	/**
	 * Assigns through the class name because the parameter shadows the static field; a bare
	 * alreadyGuarantee = alreadyGuarantee would only assign the parameter to itself and leave the
	 * field unchanged.
	 */
	public void setAlreadyGuarantee(String alreadyGuarantee) {
		CategoryImage.alreadyGuarantee = alreadyGuarantee;
	}

	public String getAlreadyMerchantPublish() {
		return alreadyMerchantPublish;
	}

	public void setAlreadyMerchantPublish(String alreadyMerchantPublish) {
		CategoryImage.alreadyMerchantPublish = alreadyMerchantPublish;
	}

	public String getAlreadyOperate() {
		return alreadyOperate;
	}

	public void setAlreadyOperate(String alreadyOperate) {
		CategoryImage.alreadyOperate = alreadyOperate;
	}

	public String getAlreadyTotal() {
		return alreadyTotal;
	}

	public void setAlreadyTotal(String alreadyTotal) {
		CategoryImage.alreadyTotal = alreadyTotal;
	}

	public String getNoAlreadyGuarantee() {
		return noAlreadyGuarantee;
	}

	public void setNoAlreadyGuarantee(String noAlreadyGuarantee) {
		CategoryImage.noAlreadyGuarantee = noAlreadyGuarantee;
	}

	public String getNoAlreadyMerchantPublish() {
		return noAlreadyMerchantPublish;
	}

	public void setNoAlreadyMerchantPublish(String noAlreadyMerchantPublish) {
		CategoryImage.noAlreadyMerchantPublish = noAlreadyMerchantPublish;
	}

	public String getNoAlreadyOperate() {
		return noAlreadyOperate;
	}

	public void setNoAlreadyOperate(String noAlreadyOperate) {
		CategoryImage.noAlreadyOperate = noAlreadyOperate;
	}

	public String getNoAlreadyTotal() {
		return noAlreadyTotal;
	}

	public void setNoAlreadyTotal(String noAlreadyTotal) {
		CategoryImage.noAlreadyTotal = noAlreadyTotal;
	}

	public String getWorkMerchantPublish() {
		return workMerchantPublish;
	}

	public void setWorkMerchantPublish(String workMerchantPublish) {
		CategoryImage.workMerchantPublish = workMerchantPublish;
	}

	public String getWorkOperate() {
		return workOperate;
	}

	public void setWorkOperate(String workOperate) {
		CategoryImage.workOperate = workOperate;
	}

	public String getWorkTotal() {
		return workTotal;
	}

	public void setWorkTotal(String workTotal) {
		CategoryImage.workTotal = workTotal;
	}
}
