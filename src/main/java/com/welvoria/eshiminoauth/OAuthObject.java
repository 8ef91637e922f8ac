/*
 * Carries six OAuth request parameters, all set together by the constructor and read back through
 * getters. Nothing here validates or changes them later, so a null passed in stays null. The
 * getter names keep the underscore spelling of the fields they return.
 */
package com.welvoria.eshiminoauth;

/**
 * OAuth授权参数.
 */
public class OAuthObject {

	private String client_id;
	private String client_secret;
	private String response_type;
	private String redirect_uri;
	private String scope;
	private String grant_type;

	public OAuthObject(String client_id, String client_secret, String response_type,
			String redirect_uri, String scope, String grant_type) {
		this.client_id = client_id;
		this.client_secret = client_secret;
		this.response_type = response_type;
		this.redirect_uri = redirect_uri;
		this.scope = scope;
		this.grant_type = grant_type;
	}

	public String getClient_id() {
		return client_id;
	}

	public String getClient_secret() {
		return client_secret;
	}

	public String getResponse_type() {
		return response_type;
	}

	public String getRedirect_uri() {
		return redirect_uri;
	}

	public String getScope() {
		return scope;
	}

	public String getGrant_type() {
		return grant_type;
	}
}
