package com.obrevia.binmanager.activities;

/**
 * Entry point through which the generated component injects a Login's fields.
 */
public interface Login_GeneratedInjector {
  void injectLogin(Login login);
}
