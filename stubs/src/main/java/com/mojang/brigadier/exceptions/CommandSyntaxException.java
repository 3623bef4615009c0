// Stand-in for Mojang Brigadier com.mojang.brigadier.exceptions.CommandSyntaxException (not the real product): a parse or run failure, with its position when known.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String message, input;
    private final int cursor;

    /** Stand-in constructors: the real ones take an exception type and a Message. */
    public CommandSyntaxException(String message) { this(message, null, -1); }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message without position (the real one returns a Message). */
    public String getRawMessage() { return message; }

    /** The input up to the failure, ending in "<--[HERE]"; null without input. */
    public String getContext() {
        if (input == null) return null;
        int c = Math.min(input.length(), cursor);
        return (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }

    @Override
    public String getMessage() { return input == null ? message : message + " at position " + cursor + ": " + getContext(); }
}
