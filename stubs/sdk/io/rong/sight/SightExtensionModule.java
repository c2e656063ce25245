// Stand-in for RongCloud IM's SightExtensionModule, the short-video input module. Recording is not part of
// this in-process IM, so the module adds nothing to the input bar.
package io.rong.sight;

import io.rong.imkit.conversation.extension.IExtensionModule;

public class SightExtensionModule implements IExtensionModule {
}
