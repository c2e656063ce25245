// Stand-in for RongCloud IMKit's IExtensionModule: a module that adds to the conversation screen's input bar.
package io.rong.imkit.conversation.extension;

public interface IExtensionModule {
}
