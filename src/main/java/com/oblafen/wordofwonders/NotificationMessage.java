/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.oblafen.wordofwonders;

public class NotificationMessage
{
}
