/*
 * Plain bean for the driver session: credentials, login time, name, route, agent type and an int
 * token. Every field has a getter and setter, so Jackson can write the object out and read it
 * back. Properties it does not know are ignored when reading.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The logged-in driver, stored as JSON by UserModel. token is the server's UserId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
    private String login;
    private String password;
    private String loginTime;
    private String name;
    /**
     * routeId, token and agentType stay 0 when they are never set or are absent from the stored
     * JSON.
     */
    private int routeId;
    private String routeName;
    private int token;
    private int agentType;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    @JsonIgnore
    public String getTokenString() {
        // Decimal text of the int, so 42 becomes "42", an unset token gives "0", and a negative
        // value keeps its minus sign.
        return String.valueOf(token);
    }

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }
}
