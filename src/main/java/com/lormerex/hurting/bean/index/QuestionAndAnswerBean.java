/*
 * Read-only question entry holding question text, an answer, the answerer's nickname, answerCount
 * (0 when unset) and a url; unset strings are null.
 */
package com.lormerex.hurting.bean.index;

public class QuestionAndAnswerBean {

	private String question;
	private String answer;
	private String answerNickName;
	private int answerCount;
	private String url;

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnswerNickName() {
		return answerNickName;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public String getUrl() {
		return url;
	}

}
