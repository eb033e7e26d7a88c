// Stand-in for the Umeng social session entity: carries nothing.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
