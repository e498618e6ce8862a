/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.obrevia.binmanager;

public final class BinManager_ComponentTreeDeps {
}
