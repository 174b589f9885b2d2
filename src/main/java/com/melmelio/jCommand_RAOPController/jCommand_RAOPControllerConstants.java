/*
 * Publishes 505 named int and String values for Java code that drives the jCommand_RAOPController
 * layer. Each value is copied from a getter on jCommand_RAOPControllerJNI whose name is the field
 * name with _get appended. Nothing is computed on the Java side: the first read of any field
 * initializes the interface, which calls every getter once in textual order and keeps each result
 * in a final field. Callers either qualify the names with the interface or implement it to use
 * them bare. No initializer is a compile-time constant, so the values exist only at run time, and
 * that limits how callers may compare and branch on them.
 */
package com.melmelio.jCommand_RAOPController;

/**
 * The interface holds only fields, so every member is implicitly public, static and final, and the
 * modifiers written on each line change nothing. A class that implements it gets the names
 * unqualified. The interface declares no default methods, so initializing such a class does not
 * initialize the interface. The getters first run when one of these fields is actually read, and
 * the JVM makes any other thread reading a field at that moment wait until all the initializers
 * have finished.
 */
public interface jCommand_RAOPControllerConstants {
  /**
   * This is the first of many small groups that share a prefix and differ only in suffix. The
   * three kawJSONDocumentRoot_ values are ints taken straight from their getters. The Java code
   * sets no rule on them, such as being distinct or ordered, so code that branches on a root kind
   * should compare with == against these fields, not against numbers copied from elsewhere.
   */
  public final static int kawJSONDocumentRoot_Object = jCommand_RAOPControllerJNI.kawJSONDocumentRoot_Object_get();
  public final static int kawJSONDocumentRoot_Array = jCommand_RAOPControllerJNI.kawJSONDocumentRoot_Array_get();
  public final static int kawJSONDocumentRoot_None = jCommand_RAOPControllerJNI.kawJSONDocumentRoot_None_get();
  /**
   * This int stands alone, with no sibling constant in this interface sharing its prefix. It is
   * read once during initialization and kept unchanged; whatever it means is decided by the getter
   * that supplies it.
   */
  public final static int kawRef_Java_Magic_Number = jCommand_RAOPControllerJNI.kawRef_Java_Magic_Number_get();
  /**
   * Nine kawCommandHandlerEvent_ ints, listed in the order their getters run, which need not be
   * their numeric order. These fields are not constant variables, so a Java switch cannot use them
   * as case labels. A handler that dispatches on an event value needs an if-else chain, or a map
   * filled from these fields once they are initialized.
   */
  public final static int kawCommandHandlerEvent_AboutToAddDependencies = jCommand_RAOPControllerJNI.kawCommandHandlerEvent_AboutToAddDependencies_get();
  public final static int kawCommandHandlerEvent_AboutToInit = jCommand_RAOPControllerJNI.kawCommandHandlerEvent_AboutToInit_get();
  public final static int kawCommandHandlerEvent_Inited = jCommand_RAOPControllerJNI.kawCommandHandlerEvent_Inited_get();
  public final static int kawCommandHandlerEvent_AboutToStart = jCommand_RAOPControllerJNI.kawCommandHandlerEvent_AboutToStart_get();
  public final static int kawCommandHandlerEvent_Started = jCommand_RAOPControllerJNI.kawCommandHandlerEvent_Started_get();
  public final static int kawCommandHandlerEvent_AboutToStop = jCommand_RAOPControllerJNI.kawCommandHandlerEvent_AboutToStop_get();
  public final static int kawCommandHandlerEvent_Stopped = jCommand_RAOPControllerJNI.kawCommandHandlerEvent_Stopped_get();
  public final static int kawCommandHandlerEvent_AboutToClose = jCommand_RAOPControllerJNI.kawCommandHandlerEvent_AboutToClose_get();
  public final static int kawCommandHandlerEvent_Closed = jCommand_RAOPControllerJNI.kawCommandHandlerEvent_Closed_get();
  /**
   * Three kawNullCommandState_ ints. Pushed also appears among the kawCommandState_ values further
   * down, but each field comes from its own getter. Matching spelling therefore says nothing about
   * matching value, and no code shown here relates the two groups.
   */
  public final static int kawNullCommandState_None = jCommand_RAOPControllerJNI.kawNullCommandState_None_get();
  public final static int kawNullCommandState_Pushed = jCommand_RAOPControllerJNI.kawNullCommandState_Pushed_get();
  public final static int kawNullCommandState_Locked = jCommand_RAOPControllerJNI.kawNullCommandState_Locked_get();
  /**
   * These are the first String constants. A String returned by a method is not guaranteed to be
   * the same object as an equal literal, so callers should compare property names with equals
   * rather than ==. A final static field is assigned exactly once, so if a getter returned null,
   * the field would stay null for as long as this interface stays loaded.
   */
  public final static String kawCommandHandler_Property_UPnPHook = jCommand_RAOPControllerJNI.kawCommandHandler_Property_UPnPHook_get();
  public final static String kawCommandHandler_Property_SocketPolicy = jCommand_RAOPControllerJNI.kawCommandHandler_Property_SocketPolicy_get();
  /**
   * Five kawCommandHandlerLoop_ ints, followed by six kawCommandHandlerLoopState_ ints. Both
   * families contain a Stopped and a Stopping entry, each loaded by a separate getter. A value
   * from one family cannot stand in for the same-named value from the other unless the two getters
   * happen to return the same number.
   */
  public final static int kawCommandHandlerLoop_AboutToStart = jCommand_RAOPControllerJNI.kawCommandHandlerLoop_AboutToStart_get();
  public final static int kawCommandHandlerLoop_Started = jCommand_RAOPControllerJNI.kawCommandHandlerLoop_Started_get();
  public final static int kawCommandHandlerLoop_AboutToStop = jCommand_RAOPControllerJNI.kawCommandHandlerLoop_AboutToStop_get();
  public final static int kawCommandHandlerLoop_Stopping = jCommand_RAOPControllerJNI.kawCommandHandlerLoop_Stopping_get();
  public final static int kawCommandHandlerLoop_Stopped = jCommand_RAOPControllerJNI.kawCommandHandlerLoop_Stopped_get();
  /**
   * Six loop-state ints. Code that stores a loop state and tests it later against these fields
   * relies on the fields keeping their values, which final fields do within one class loader.
   * Loading this interface again in another class loader runs every getter again and produces a
   * separate set of fields.
   */
  public final static int kawCommandHandlerLoopState_Stopped = jCommand_RAOPControllerJNI.kawCommandHandlerLoopState_Stopped_get();
  public final static int kawCommandHandlerLoopState_Starting = jCommand_RAOPControllerJNI.kawCommandHandlerLoopState_Starting_get();
  public final static int kawCommandHandlerLoopState_Running = jCommand_RAOPControllerJNI.kawCommandHandlerLoopState_Running_get();
  public final static int kawCommandHandlerLoopState_StopRequested = jCommand_RAOPControllerJNI.kawCommandHandlerLoopState_StopRequested_get();
  public final static int kawCommandHandlerLoopState_WaitingStop = jCommand_RAOPControllerJNI.kawCommandHandlerLoopState_WaitingStop_get();
  public final static int kawCommandHandlerLoopState_Stopping = jCommand_RAOPControllerJNI.kawCommandHandlerLoopState_Stopping_get();
  /**
   * Two String keys tied by name to socket policy settings, read alongside
   * kawCommandHandler_Property_SocketPolicy above. As with the property strings, matching a key
   * against them should use equals; a key string built at run time may be a different object even
   * when its characters are identical.
   */
  public final static String kKey_SocketPolicy_QOSDisabled = jCommand_RAOPControllerJNI.kKey_SocketPolicy_QOSDisabled_get();
  public final static String kKey_SocketPolicy_ExcludeIF = jCommand_RAOPControllerJNI.kKey_SocketPolicy_ExcludeIF_get();
  /**
   * Five kawSocketPolicy_IP_ ints, including one named Mask. The Mask value comes from its own
   * getter like the others, and nothing in Java derives it from the four values before it. If
   * callers combine these values with | or test them with &, the bits involved are exactly
   * whatever the getters return.
   */
  public final static int kawSocketPolicy_IP_Other = jCommand_RAOPControllerJNI.kawSocketPolicy_IP_Other_get();
  public final static int kawSocketPolicy_IP_All = jCommand_RAOPControllerJNI.kawSocketPolicy_IP_All_get();
  public final static int kawSocketPolicy_IP_AllExceptLocalHost = jCommand_RAOPControllerJNI.kawSocketPolicy_IP_AllExceptLocalHost_get();
  public final static int kawSocketPolicy_IP_LocalHostOnly = jCommand_RAOPControllerJNI.kawSocketPolicy_IP_LocalHostOnly_get();
  public final static int kawSocketPolicy_IP_Mask = jCommand_RAOPControllerJNI.kawSocketPolicy_IP_Mask_get();
  /**
   * Sixteen kUPnPHook_ ints. Their prefix drops the aw found in most names here; each name is kept
   * exactly as its getter spells it. Every initializer calls the getter named after its field plus
   * _get. Renaming a field here still compiles, but renaming or removing its getter stops this
   * interface from compiling.
   */
  public final static int kUPnPHook_ConvertObjectID = jCommand_RAOPControllerJNI.kUPnPHook_ConvertObjectID_get();
  public final static int kUPnPHook_NeedToCheckSortCriteria = jCommand_RAOPControllerJNI.kUPnPHook_NeedToCheckSortCriteria_get();
  public final static int kUPnPHook_ByteRateIsBitRate = jCommand_RAOPControllerJNI.kUPnPHook_ByteRateIsBitRate_get();
  public final static int kUPnPHook_AdjustMediaClassName = jCommand_RAOPControllerJNI.kUPnPHook_AdjustMediaClassName_get();
  public final static int kUPnPHook_GetServiceDescription = jCommand_RAOPControllerJNI.kUPnPHook_GetServiceDescription_get();
  public final static int kUPnPHook_SetResExtraInfoInMetadata = jCommand_RAOPControllerJNI.kUPnPHook_SetResExtraInfoInMetadata_get();
  public final static int kUPnPHook_GetSupportSearch = jCommand_RAOPControllerJNI.kUPnPHook_GetSupportSearch_get();
  public final static int kUPnPHook_GetInfoDescription = jCommand_RAOPControllerJNI.kUPnPHook_GetInfoDescription_get();
  public final static int kUPnPHook_GetSupportSortSpec = jCommand_RAOPControllerJNI.kUPnPHook_GetSupportSortSpec_get();
  public final static int kUPnPHook_GetRequestedCount = jCommand_RAOPControllerJNI.kUPnPHook_GetRequestedCount_get();
  public final static int kUPnPHook_GetDeviceDescription = jCommand_RAOPControllerJNI.kUPnPHook_GetDeviceDescription_get();
  public final static int kUPnPHook_CheckHTTPChunk = jCommand_RAOPControllerJNI.kUPnPHook_CheckHTTPChunk_get();
  public final static int kUPnPHook_GetSupportEvent = jCommand_RAOPControllerJNI.kUPnPHook_GetSupportEvent_get();
  public final static int kUPnPHook_CheckPlayMode = jCommand_RAOPControllerJNI.kUPnPHook_CheckPlayMode_get();
  public final static int kUPnPHook_CheckSeekMode = jCommand_RAOPControllerJNI.kUPnPHook_CheckSeekMode_get();
  public final static int kUPnPHook_CDSProvideResSize = jCommand_RAOPControllerJNI.kUPnPHook_CDSProvideResSize_get();
  /**
   * Five kUPnPHookProperty_ ints, followed by a Count entry. Count is read from its own getter,
   * not tallied from the lines above. Adding a Java field to this group therefore leaves Count
   * unchanged, and an array sized by Count gets only as many slots as the getter reports.
   */
  public final static int kUPnPHookProperty_UserAgent = jCommand_RAOPControllerJNI.kUPnPHookProperty_UserAgent_get();
  public final static int kUPnPHookProperty_PlaySpeedList = jCommand_RAOPControllerJNI.kUPnPHookProperty_PlaySpeedList_get();
  public final static int kUPnPHookProperty_TransportStatusList = jCommand_RAOPControllerJNI.kUPnPHookProperty_TransportStatusList_get();
  public final static int kUPnPHookProperty_PlayModeList = jCommand_RAOPControllerJNI.kUPnPHookProperty_PlayModeList_get();
  public final static int kUPnPHookProperty_DoNotChunkUserAgentList = jCommand_RAOPControllerJNI.kUPnPHookProperty_DoNotChunkUserAgentList_get();
  public final static int kUPnPHookProperty_Count = jCommand_RAOPControllerJNI.kUPnPHookProperty_Count_get();
  /**
   * Forty kUPnPHookFeature_ ints, with a Count entry after them. As with the property group, Count
   * is a separate getter result. Code that loops from zero up to Count and treats each index as a
   * feature depends on the getters, not on this list, to keep the index range and the named values
   * in step.
   */
  public final static int kUPnPHookFeature_Upload = jCommand_RAOPControllerJNI.kUPnPHookFeature_Upload_get();
  public final static int kUPnPHookFeature_TimeSeek = jCommand_RAOPControllerJNI.kUPnPHookFeature_TimeSeek_get();
  public final static int kUPnPHookFeature_Search = jCommand_RAOPControllerJNI.kUPnPHookFeature_Search_get();
  public final static int kUPnPHookFeature_SortSpec = jCommand_RAOPControllerJNI.kUPnPHookFeature_SortSpec_get();
  public final static int kUPnPHookFeature_ByteSeek = jCommand_RAOPControllerJNI.kUPnPHookFeature_ByteSeek_get();
  public final static int kUPnPHookFeature_GetFeatureList = jCommand_RAOPControllerJNI.kUPnPHookFeature_GetFeatureList_get();
  public final static int kUPnPHookFeature_FreeFormQuery = jCommand_RAOPControllerJNI.kUPnPHookFeature_FreeFormQuery_get();
  public final static int kUPnPHookFeature_SRS = jCommand_RAOPControllerJNI.kUPnPHookFeature_SRS_get();
  public final static int kUPnPHookFeature_SRSConflictResolution = jCommand_RAOPControllerJNI.kUPnPHookFeature_SRSConflictResolution_get();
  public final static int kUPnPHookFeature_MSRegistrar = jCommand_RAOPControllerJNI.kUPnPHookFeature_MSRegistrar_get();
  public final static int kUPnPHookFeature_UseALLIP = jCommand_RAOPControllerJNI.kUPnPHookFeature_UseALLIP_get();
  public final static int kUPnPHookFeature_NoHTTPContentLength = jCommand_RAOPControllerJNI.kUPnPHookFeature_NoHTTPContentLength_get();
  public final static int kUPnPHookFeature_ForceStreamAtBitRate = jCommand_RAOPControllerJNI.kUPnPHookFeature_ForceStreamAtBitRate_get();
  public final static int kUPnPHookFeature_UpdateObject = jCommand_RAOPControllerJNI.kUPnPHookFeature_UpdateObject_get();
  public final static int kUPnPHookFeature_GroupServiceActive = jCommand_RAOPControllerJNI.kUPnPHookFeature_GroupServiceActive_get();
  public final static int kUPnPHookFeature_ContainerUpdateIDs = jCommand_RAOPControllerJNI.kUPnPHookFeature_ContainerUpdateIDs_get();
  public final static int kUPnPHookFeature_UploadDTCPIP = jCommand_RAOPControllerJNI.kUPnPHookFeature_UploadDTCPIP_get();
  public final static int kUPnPHookFeature_SupportRVU = jCommand_RAOPControllerJNI.kUPnPHookFeature_SupportRVU_get();
  public final static int kUPnPHookFeature_NoHTTPEXTHeader = jCommand_RAOPControllerJNI.kUPnPHookFeature_NoHTTPEXTHeader_get();
  public final static int kUPnPHookFeature_NoSetNextURI = jCommand_RAOPControllerJNI.kUPnPHookFeature_NoSetNextURI_get();
  public final static int kUPnPHookFeature_SRSExt = jCommand_RAOPControllerJNI.kUPnPHookFeature_SRSExt_get();
  public final static int kUPnPHookFeature_HDLnk = jCommand_RAOPControllerJNI.kUPnPHookFeature_HDLnk_get();
  public final static int kUPnPHookFeature_JLabs = jCommand_RAOPControllerJNI.kUPnPHookFeature_JLabs_get();
  public final static int kUPnPHookFeature_EnergyManagement = jCommand_RAOPControllerJNI.kUPnPHookFeature_EnergyManagement_get();
  public final static int kUPnPHookFeature_SetUILifeTime = jCommand_RAOPControllerJNI.kUPnPHookFeature_SetUILifeTime_get();
  public final static int kUPnPHookFeature_BasicManagement = jCommand_RAOPControllerJNI.kUPnPHookFeature_BasicManagement_get();
  public final static int kUPnPHookFeature_DLNABasicManagement = jCommand_RAOPControllerJNI.kUPnPHookFeature_DLNABasicManagement_get();
  public final static int kUPnPHookFeature_ConfigurationManagement = jCommand_RAOPControllerJNI.kUPnPHookFeature_ConfigurationManagement_get();
  /**
   * Names such as X_ColorLight and X_WhiteLight keep their X_ prefix and capitals exactly as
   * written. Java identifiers are case-sensitive, so code must spell them the same way, and the
   * getter called on each line follows the identical spelling.
   */
  public final static int kUPnPHookFeature_X_ColorLight = jCommand_RAOPControllerJNI.kUPnPHookFeature_X_ColorLight_get();
  public final static int kUPnPHookFeature_X_WhiteLight = jCommand_RAOPControllerJNI.kUPnPHookFeature_X_WhiteLight_get();
  public final static int kUPnPHookFeature_Authentication = jCommand_RAOPControllerJNI.kUPnPHookFeature_Authentication_get();
  public final static int kUPnPHookFeature_FriendlyInfoUpdate = jCommand_RAOPControllerJNI.kUPnPHookFeature_FriendlyInfoUpdate_get();
  public final static int kUPnPHookFeature_FriendlyInfoIconUpdate = jCommand_RAOPControllerJNI.kUPnPHookFeature_FriendlyInfoIconUpdate_get();
  public final static int kUPnPHookFeature_DimmingRamp = jCommand_RAOPControllerJNI.kUPnPHookFeature_DimmingRamp_get();
  public final static int kUPnPHookFeature_DimmingStep = jCommand_RAOPControllerJNI.kUPnPHookFeature_DimmingStep_get();
  public final static int kUPnPHookFeature_X_AnimatedLight = jCommand_RAOPControllerJNI.kUPnPHookFeature_X_AnimatedLight_get();
  public final static int kUPnPHookFeature_UIListingUpdate = jCommand_RAOPControllerJNI.kUPnPHookFeature_UIListingUpdate_get();
  public final static int kUPnPHookFeature_CVP2Server = jCommand_RAOPControllerJNI.kUPnPHookFeature_CVP2Server_get();
  public final static int kUPnPHookFeature_BCSControl = jCommand_RAOPControllerJNI.kUPnPHookFeature_BCSControl_get();
  public final static int kUPnPHookFeature_VideoAlbumArtURI = jCommand_RAOPControllerJNI.kUPnPHookFeature_VideoAlbumArtURI_get();
  /**
   * Count is read after all forty feature getters, because interface fields initialize in textual
   * order. When Count is assigned, every feature field above it already holds its final value.
   */
  public final static int kUPnPHookFeature_Count = jCommand_RAOPControllerJNI.kUPnPHookFeature_Count_get();
  /**
   * Six kawAttachedCommandHandlerEvent_ ints. Their suffixes overlap those of
   * kawCommandHandlerEvent_, and kawCommandHandlerMainModule_CMD_AttachedCommandHandlerEvent
   * further down shares part of the name. Each is still a separate getter result. An event from an
   * attached handler and an event from the handler itself are told apart by which field a value is
   * compared against, not by anything in the number.
   */
  public final static int kawAttachedCommandHandlerEvent_AboutToInit = jCommand_RAOPControllerJNI.kawAttachedCommandHandlerEvent_AboutToInit_get();
  public final static int kawAttachedCommandHandlerEvent_AboutToStart = jCommand_RAOPControllerJNI.kawAttachedCommandHandlerEvent_AboutToStart_get();
  public final static int kawAttachedCommandHandlerEvent_Started = jCommand_RAOPControllerJNI.kawAttachedCommandHandlerEvent_Started_get();
  public final static int kawAttachedCommandHandlerEvent_AboutToStop = jCommand_RAOPControllerJNI.kawAttachedCommandHandlerEvent_AboutToStop_get();
  public final static int kawAttachedCommandHandlerEvent_Stopping = jCommand_RAOPControllerJNI.kawAttachedCommandHandlerEvent_Stopping_get();
  public final static int kawAttachedCommandHandlerEvent_Stopped = jCommand_RAOPControllerJNI.kawAttachedCommandHandlerEvent_Stopped_get();
  /**
   * Twenty kawCommandOption_ ints, from None to Unsolicited. They are plain ints rather than an
   * enum, so the compiler cannot stop an option value from being passed where a kawCommandState_
   * or priority value is expected. Callers keep the families apart by name alone.
   */
  public final static int kawCommandOption_None = jCommand_RAOPControllerJNI.kawCommandOption_None_get();
  public final static int kawCommandOption_Internal = jCommand_RAOPControllerJNI.kawCommandOption_Internal_get();
  public final static int kawCommandOption_DoNotReportError = jCommand_RAOPControllerJNI.kawCommandOption_DoNotReportError_get();
  public final static int kawCommandOption_AllowMultipleCompletion = jCommand_RAOPControllerJNI.kawCommandOption_AllowMultipleCompletion_get();
  public final static int kawCommandOption_Delayed = jCommand_RAOPControllerJNI.kawCommandOption_Delayed_get();
  public final static int kawCommandOption_WaitingTrigger = jCommand_RAOPControllerJNI.kawCommandOption_WaitingTrigger_get();
  public final static int kawCommandOption_Triggered = jCommand_RAOPControllerJNI.kawCommandOption_Triggered_get();
  public final static int kawCommandOption_IsTrigger = jCommand_RAOPControllerJNI.kawCommandOption_IsTrigger_get();
  public final static int kawCommandOption_BroadcastCompleted = jCommand_RAOPControllerJNI.kawCommandOption_BroadcastCompleted_get();
  public final static int kawCommandOption_Timeout = jCommand_RAOPControllerJNI.kawCommandOption_Timeout_get();
  public final static int kawCommandOption_Threaded = jCommand_RAOPControllerJNI.kawCommandOption_Threaded_get();
  public final static int kawCommandOption_MultiPerform = jCommand_RAOPControllerJNI.kawCommandOption_MultiPerform_get();
  public final static int kawCommandOption_ForcePerform = jCommand_RAOPControllerJNI.kawCommandOption_ForcePerform_get();
  public final static int kawCommandOption_ReportCompleted = jCommand_RAOPControllerJNI.kawCommandOption_ReportCompleted_get();
  public final static int kawCommandOption_CompanionReportCompleted = jCommand_RAOPControllerJNI.kawCommandOption_CompanionReportCompleted_get();
  public final static int kawCommandOption_AllowNotHandled = jCommand_RAOPControllerJNI.kawCommandOption_AllowNotHandled_get();
  public final static int kawCommandOption_MustComplete = jCommand_RAOPControllerJNI.kawCommandOption_MustComplete_get();
  public final static int kawCommandOption_DelegatedToPerform = jCommand_RAOPControllerJNI.kawCommandOption_DelegatedToPerform_get();
  public final static int kawCommandOption_Proxy = jCommand_RAOPControllerJNI.kawCommandOption_Proxy_get();
  public final static int kawCommandOption_Unsolicited = jCommand_RAOPControllerJNI.kawCommandOption_Unsolicited_get();
  /**
   * Nine kawCommandState_ ints. The numbers arrive from the getters at run time. A state written
   * to storage or a log as a raw number can therefore be mapped back to a name only by comparing
   * it with these fields in a run whose getters return the same results.
   */
  public final static int kawCommandState_Orphan = jCommand_RAOPControllerJNI.kawCommandState_Orphan_get();
  public final static int kawCommandState_Pushed = jCommand_RAOPControllerJNI.kawCommandState_Pushed_get();
  public final static int kawCommandState_Perform = jCommand_RAOPControllerJNI.kawCommandState_Perform_get();
  public final static int kawCommandState_Delayed = jCommand_RAOPControllerJNI.kawCommandState_Delayed_get();
  public final static int kawCommandState_Completed = jCommand_RAOPControllerJNI.kawCommandState_Completed_get();
  public final static int kawCommandState_Delete = jCommand_RAOPControllerJNI.kawCommandState_Delete_get();
  public final static int kawCommandState_DelayedPerform = jCommand_RAOPControllerJNI.kawCommandState_DelayedPerform_get();
  public final static int kawCommandState_TimeOut = jCommand_RAOPControllerJNI.kawCommandState_TimeOut_get();
  public final static int kawCommandState_Suspended = jCommand_RAOPControllerJNI.kawCommandState_Suspended_get();
  /**
   * Urgent, Normal and Low priorities, followed by a Count. Code that indexes a per-priority array
   * by these values needs each of them to be at least zero and below Count. Only the getters can
   * keep that rule, because the Java side checks nothing.
   */
  public final static int kawThreadedCommandPriority_Urgent = jCommand_RAOPControllerJNI.kawThreadedCommandPriority_Urgent_get();
  public final static int kawThreadedCommandPriority_Normal = jCommand_RAOPControllerJNI.kawThreadedCommandPriority_Normal_get();
  public final static int kawThreadedCommandPriority_Low = jCommand_RAOPControllerJNI.kawThreadedCommandPriority_Low_get();
  public final static int kawThreadedCommandPriority_Count = jCommand_RAOPControllerJNI.kawThreadedCommandPriority_Count_get();
  /**
   * A single int used as the first module-specific error id. The Java side adds nothing to it. Any
   * code that forms later error ids by adding an offset uses Java int arithmetic, which wraps
   * silently: for example, 2,147,483,647 plus 1 gives -2,147,483,648.
   */
  public final static int kawCommandError_ModuleSpecific_FirstID = jCommand_RAOPControllerJNI.kawCommandError_ModuleSpecific_FirstID_get();
  /**
   * This begins the layout used for each module in the rest of the interface: one String module
   * name, followed by that module's CMD_ ints. Nothing here stops the same command number from
   * appearing in two modules, because every number comes from a separate getter. Pairing a command
   * number with its module name string is what tells such commands apart.
   */
  public final static String kawCommandHandlerMain_ModuleName = jCommand_RAOPControllerJNI.kawCommandHandlerMain_ModuleName_get();
  public final static int kawCommandHandlerMainModule_CMD_Stopped = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_Stopped_get();
  public final static int kawCommandHandlerMainModule_CMD_RequestToStop = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_RequestToStop_get();
  public final static int kawCommandHandlerMainModule_CMD_RequestToRestartAttachedCommandHandler = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_RequestToRestartAttachedCommandHandler_get();
  public final static int kawCommandHandlerMainModule_CMD_AttachedCommandHandlerEvent = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_AttachedCommandHandlerEvent_get();
  public final static int kawCommandHandlerMainModule_CMD_PerformDelayed = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_PerformDelayed_get();
  public final static int kawCommandHandlerMainModule_CMD_CommandTimeout = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_CommandTimeout_get();
  public final static int kawCommandHandlerMainModule_CMD_CommandTrigger = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_CommandTrigger_get();
  public final static int kawCommandHandlerMainModule_CMD_CommandDelegate = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_CommandDelegate_get();
  public final static int kawCommandHandlerMainModule_CMD_NullCommand = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_NullCommand_get();
  /**
   * SetParameter, GetParameter and ParameterSet differ only in word order. Each has its own
   * getter, so the exact spelling decides which value code gets. A slip between them still
   * compiles and yields a different int.
   */
  public final static int kawCommandHandlerMainModule_CMD_SetParameter = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_SetParameter_get();
  public final static int kawCommandHandlerMainModule_CMD_GetParameter = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_GetParameter_get();
  public final static int kawCommandHandlerMainModule_CMD_ParameterSet = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_ParameterSet_get();
  public final static int kawCommandHandlerMainModule_CMD_Generic = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_Generic_get();
  public final static int kawCommandHandlerMainModule_CMD_DequeueCommand = jCommand_RAOPControllerJNI.kawCommandHandlerMainModule_CMD_DequeueCommand_get();
  /**
   * This single int is the only kawCommandHandlerMainAction_ entry in this interface. It is loaded
   * like the command ids around it but does not share their CMD_ prefix.
   */
  public final static int kawCommandHandlerMainAction_CommandGroup = jCommand_RAOPControllerJNI.kawCommandHandlerMainAction_CommandGroup_get();
  /**
   * Five stop stages, listed from Start to End. Code that steps through them in that order follows
   * the order of this list. Their numeric order is whatever the getters return, so comparing
   * stages with < or > holds only if the getters return increasing numbers in the same sequence.
   */
  public final static int kawCommandHandlerRequestToStop_Stage_Start = jCommand_RAOPControllerJNI.kawCommandHandlerRequestToStop_Stage_Start_get();
  public final static int kawCommandHandlerRequestToStop_Stage_Started = jCommand_RAOPControllerJNI.kawCommandHandlerRequestToStop_Stage_Started_get();
  public final static int kawCommandHandlerRequestToStop_Stage_WaitingCommandMustComplete = jCommand_RAOPControllerJNI.kawCommandHandlerRequestToStop_Stage_WaitingCommandMustComplete_get();
  public final static int kawCommandHandlerRequestToStop_Stage_WaitingAttachedCommandHandlersReadyToClose = jCommand_RAOPControllerJNI.kawCommandHandlerRequestToStop_Stage_WaitingAttachedCommandHandlersReadyToClose_get();
  public final static int kawCommandHandlerRequestToStop_Stage_End = jCommand_RAOPControllerJNI.kawCommandHandlerRequestToStop_Stage_End_get();
  /**
   * Three endpoint ints, named Source, Sink and Local. Like every int here, each is fixed once at
   * initialization and can be compared with ==, but cannot be used as a switch case label.
   */
  public final static int kawCommandHandlerProxyEndPoint_Source = jCommand_RAOPControllerJNI.kawCommandHandlerProxyEndPoint_Source_get();
  public final static int kawCommandHandlerProxyEndPoint_Sink = jCommand_RAOPControllerJNI.kawCommandHandlerProxyEndPoint_Sink_get();
  public final static int kawCommandHandlerProxyEndPoint_Local = jCommand_RAOPControllerJNI.kawCommandHandlerProxyEndPoint_Local_get();
  /**
   * NotResponded, followed by five Response_ kinds: Data, File, Status, Redirect and OutOfBand. A
   * single request outcome is meant to be compared against one of these six fields. Nothing on the
   * Java side checks that a returned value matches any of them.
   */
  public final static int kawRESTRequest_NotResponded = jCommand_RAOPControllerJNI.kawRESTRequest_NotResponded_get();
  public final static int kawRESTRequest_Response_Data = jCommand_RAOPControllerJNI.kawRESTRequest_Response_Data_get();
  public final static int kawRESTRequest_Response_File = jCommand_RAOPControllerJNI.kawRESTRequest_Response_File_get();
  public final static int kawRESTRequest_Response_Status = jCommand_RAOPControllerJNI.kawRESTRequest_Response_Status_get();
  public final static int kawRESTRequest_Response_Redirect = jCommand_RAOPControllerJNI.kawRESTRequest_Response_Redirect_get();
  public final static int kawRESTRequest_Response_OutOfBand = jCommand_RAOPControllerJNI.kawRESTRequest_Response_OutOfBand_get();
  /**
   * The state manager module name, followed by three CMD_ ints for added, removed and changed. The
   * name is a String and needs equals when matched; the command ids are ints compared with ==.
   */
  public final static String kawStateManager_ModuleName = jCommand_RAOPControllerJNI.kawStateManager_ModuleName_get();
  public final static int kawStateManager_CMD_StateAdded = jCommand_RAOPControllerJNI.kawStateManager_CMD_StateAdded_get();
  public final static int kawStateManager_CMD_StateRemoved = jCommand_RAOPControllerJNI.kawStateManager_CMD_StateRemoved_get();
  public final static int kawStateManager_CMD_StateChanged = jCommand_RAOPControllerJNI.kawStateManager_CMD_StateChanged_get();
  /**
   * The timer module publishes one name and a single command id. A handler for it needs to test
   * only that one int once it has matched the module name.
   */
  public final static String kawTimer_ModuleName = jCommand_RAOPControllerJNI.kawTimer_ModuleName_get();
  public final static int kawTimer_CMD_TimerTriggered = jCommand_RAOPControllerJNI.kawTimer_CMD_TimerTriggered_get();
  /**
   * This module publishes only its name here. No CMD_ ints follow it, so matching on this module
   * goes through the String alone.
   */
  public final static String kawWorkingThread_ModuleName = jCommand_RAOPControllerJNI.kawWorkingThread_ModuleName_get();
  /**
   * Four stream support names, paired with four _Allowed names. Each of the eight is its own
   * getter, so nothing in Java derives an _Allowed value from its base name or checks that the two
   * relate.
   */
  public final static int kawStreamSupport_ByteSeek = jCommand_RAOPControllerJNI.kawStreamSupport_ByteSeek_get();
  public final static int kawStreamSupport_TimeSeek = jCommand_RAOPControllerJNI.kawStreamSupport_TimeSeek_get();
  public final static int kawStreamSupport_PullTake = jCommand_RAOPControllerJNI.kawStreamSupport_PullTake_get();
  public final static int kawStreamSupport_NativeTimeSeek = jCommand_RAOPControllerJNI.kawStreamSupport_NativeTimeSeek_get();
  public final static int kawStreamSupport_ByteSeek_Allowed = jCommand_RAOPControllerJNI.kawStreamSupport_ByteSeek_Allowed_get();
  public final static int kawStreamSupport_TimeSeek_Allowed = jCommand_RAOPControllerJNI.kawStreamSupport_TimeSeek_Allowed_get();
  public final static int kawStreamSupport_ConnectionStalling_Allowed = jCommand_RAOPControllerJNI.kawStreamSupport_ConnectionStalling_Allowed_get();
  public final static int kawStreamSupport_PlaySpeed_Allowed = jCommand_RAOPControllerJNI.kawStreamSupport_PlaySpeed_Allowed_get();
  /**
   * Three kawBufferStream_ ints. If callers multiply two of them, for example Size by Count, the
   * product is plain int math. A result above 2,147,483,647 wraps to a negative number without
   * raising an error, so a widening cast to long before multiplying avoids that.
   */
  public final static int kawBufferStream_Size = jCommand_RAOPControllerJNI.kawBufferStream_Size_get();
  public final static int kawBufferStream_Count = jCommand_RAOPControllerJNI.kawBufferStream_Count_get();
  public final static int kawBufferStream_FullBufferWait = jCommand_RAOPControllerJNI.kawBufferStream_FullBufferWait_get();
  /**
   * Three awQueryStreaming_ ints. Unlike most fields here, the names carry no leading k, and each
   * getter follows the same spelling. Code that searches for a kaw prefix to find every constant
   * will not find these.
   */
  public final static int awQueryStreaming_Success = jCommand_RAOPControllerJNI.awQueryStreaming_Success_get();
  public final static int awQueryStreaming_SetErrorNotCalled = jCommand_RAOPControllerJNI.awQueryStreaming_SetErrorNotCalled_get();
  public final static int awQueryStreaming_Error = jCommand_RAOPControllerJNI.awQueryStreaming_Error_get();
  /**
   * The AVAILABLE_ID entry appears in five modules here: the ILib module, the attachable mDNS
   * responder, and the attachable, device and service control points. Each module's copy is its
   * own getter, and the Java side does not relate the five values to each other.
   */
  public final static String kawILib_ModuleName = jCommand_RAOPControllerJNI.kawILib_ModuleName_get();
  public final static int kawILib_CMD_AsyncConnect = jCommand_RAOPControllerJNI.kawILib_CMD_AsyncConnect_get();
  public final static int kawILib_CMD_UDPSocketBind = jCommand_RAOPControllerJNI.kawILib_CMD_UDPSocketBind_get();
  public final static int kawILib_CMD_AVAILABLE_ID = jCommand_RAOPControllerJNI.kawILib_CMD_AVAILABLE_ID_get();
  /**
   * An int read once and kept. If code passes it as an array length, a negative value makes the
   * allocation throw NegativeArraySizeException, since Java checks array sizes at creation.
   */
  public final static int kawILib_UDP_MaxReceiveSize = jCommand_RAOPControllerJNI.kawILib_UDP_MaxReceiveSize_get();
  /**
   * The attachable mDNS responder publishes a name, Stop and Start commands, and its own
   * AVAILABLE_ID. Its CMD_Stop and CMD_Start are separate from the identically suffixed
   * kawUPnPAttachableControlPoint_ fields further down.
   */
  public final static String kawAttachableMDNSResponder_ModuleName = jCommand_RAOPControllerJNI.kawAttachableMDNSResponder_ModuleName_get();
  public final static int kawAttachableMDNSResponder_CMD_Stop = jCommand_RAOPControllerJNI.kawAttachableMDNSResponder_CMD_Stop_get();
  public final static int kawAttachableMDNSResponder_CMD_Start = jCommand_RAOPControllerJNI.kawAttachableMDNSResponder_CMD_Start_get();
  public final static int kawAttachableMDNSResponder_CMD_AVAILABLE_ID = jCommand_RAOPControllerJNI.kawAttachableMDNSResponder_CMD_AVAILABLE_ID_get();
  /**
   * The plain mDNS responder module has its own name string and three command ids, for service
   * info, service added and service removed. These are distinct from the attachable responder's
   * fields above, even though both names end in MDNSResponder.
   */
  public final static String kawMDNSResponder_ModuleName = jCommand_RAOPControllerJNI.kawMDNSResponder_ModuleName_get();
  public final static int kawMDNSResponder_CMD_ServiceInfo = jCommand_RAOPControllerJNI.kawMDNSResponder_CMD_ServiceInfo_get();
  public final static int kawMDNSResponder_CMD_ServiceAdded = jCommand_RAOPControllerJNI.kawMDNSResponder_CMD_ServiceAdded_get();
  public final static int kawMDNSResponder_CMD_ServiceRemoved = jCommand_RAOPControllerJNI.kawMDNSResponder_CMD_ServiceRemoved_get();
  /**
   * The RAOP client module name, followed by twenty-two command ids. They are listed in the order
   * their getters run. Code should name them by field rather than relying on their position in
   * this list or on any numeric gap between them.
   */
  public final static String kawRAOPClient_ModuleName = jCommand_RAOPControllerJNI.kawRAOPClient_ModuleName_get();
  public final static int kawRAOPClient_CMD_Prepare = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_Prepare_get();
  public final static int kawRAOPClient_CMD_UDPBind = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_UDPBind_get();
  public final static int kawRAOPClient_CMD_UDPStream = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_UDPStream_get();
  public final static int kawRAOPClient_CMD_UDPRetransmit = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_UDPRetransmit_get();
  public final static int kawRAOPClient_CMD_UDPNTP = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_UDPNTP_get();
  public final static int kawRAOPClient_CMD_SetMute = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_SetMute_get();
  public final static int kawRAOPClient_CMD_SetVolume = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_SetVolume_get();
  public final static int kawRAOPClient_CMD_Stop = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_Stop_get();
  public final static int kawRAOPClient_CMD_Play = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_Play_get();
  public final static int kawRAOPClient_CMD_ConnectReceiver = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_ConnectReceiver_get();
  public final static int kawRAOPClient_CMD_Terminate = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_Terminate_get();
  public final static int kawRAOPClient_CMD_RTSP = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_RTSP_get();
  public final static int kawRAOPClient_CMD_SendRTSP = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_SendRTSP_get();
  public final static int kawRAOPClient_CMD_Pause = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_Pause_get();
  public final static int kawRAOPClient_CMD_AddToGroup = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_AddToGroup_get();
  public final static int kawRAOPClient_CMD_RemoveFromGroup = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_RemoveFromGroup_get();
  public final static int kawRAOPClient_CMD_Seek = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_Seek_get();
  public final static int kawRAOPClient_CMD_Resume = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_Resume_get();
  public final static int kawRAOPClient_CMD_PauseDisconnect = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_PauseDisconnect_get();
  public final static int kawRAOPClient_CMD_DeleteGroup = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_DeleteGroup_get();
  public final static int kawRAOPClient_CMD_RTSPDisconnected = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_RTSPDisconnected_get();
  public final static int kawRAOPClient_CMD_ReceiverSetPasswd = jCommand_RAOPControllerJNI.kawRAOPClient_CMD_ReceiverSetPasswd_get();
  /**
   * Four kawRAOP_ Strings, suffixed RTSP, Audio, Control and NTP. They are text values rather than
   * command ids, so lookups keyed by them need equals-based matching, such as a HashMap with
   * String keys, rather than identity.
   */
  public final static String kawRAOP_RTSP = jCommand_RAOPControllerJNI.kawRAOP_RTSP_get();
  public final static String kawRAOP_Audio = jCommand_RAOPControllerJNI.kawRAOP_Audio_get();
  public final static String kawRAOP_Control = jCommand_RAOPControllerJNI.kawRAOP_Control_get();
  public final static String kawRAOP_NTP = jCommand_RAOPControllerJNI.kawRAOP_NTP_get();
  /**
   * The RAOP controller module name, followed by fifteen command ids. Many of their suffixes match
   * client commands above: Play, Stop, SetVolume, SetMute, Pause, AddToGroup, RemoveFromGroup,
   * Seek, Resume, DeleteGroup and ReceiverSetPasswd. Each is a different field with its own
   * getter. Code that forwards a command between the two modules must map it by name rather than
   * pass the int through, unless the getters return matching numbers.
   */
  public final static String kawRAOPController_ModuleName = jCommand_RAOPControllerJNI.kawRAOPController_ModuleName_get();
  public final static int kawRAOPController_CMD_PlaybackEnded = jCommand_RAOPControllerJNI.kawRAOPController_CMD_PlaybackEnded_get();
  public final static int kawRAOPController_CMD_Play = jCommand_RAOPControllerJNI.kawRAOPController_CMD_Play_get();
  public final static int kawRAOPController_CMD_Stop = jCommand_RAOPControllerJNI.kawRAOPController_CMD_Stop_get();
  public final static int kawRAOPController_CMD_SetVolume = jCommand_RAOPControllerJNI.kawRAOPController_CMD_SetVolume_get();
  public final static int kawRAOPController_CMD_SetMute = jCommand_RAOPControllerJNI.kawRAOPController_CMD_SetMute_get();
  public final static int kawRAOPController_CMD_StateChanged = jCommand_RAOPControllerJNI.kawRAOPController_CMD_StateChanged_get();
  public final static int kawRAOPController_CMD_Pause = jCommand_RAOPControllerJNI.kawRAOPController_CMD_Pause_get();
  public final static int kawRAOPController_CMD_AddToGroup = jCommand_RAOPControllerJNI.kawRAOPController_CMD_AddToGroup_get();
  public final static int kawRAOPController_CMD_RemoveFromGroup = jCommand_RAOPControllerJNI.kawRAOPController_CMD_RemoveFromGroup_get();
  public final static int kawRAOPController_CMD_ReceiverAdded = jCommand_RAOPControllerJNI.kawRAOPController_CMD_ReceiverAdded_get();
  public final static int kawRAOPController_CMD_ReceiverRemoved = jCommand_RAOPControllerJNI.kawRAOPController_CMD_ReceiverRemoved_get();
  public final static int kawRAOPController_CMD_Seek = jCommand_RAOPControllerJNI.kawRAOPController_CMD_Seek_get();
  public final static int kawRAOPController_CMD_Resume = jCommand_RAOPControllerJNI.kawRAOPController_CMD_Resume_get();
  public final static int kawRAOPController_CMD_DeleteGroup = jCommand_RAOPControllerJNI.kawRAOPController_CMD_DeleteGroup_get();
  public final static int kawRAOPController_CMD_ReceiverSetPasswd = jCommand_RAOPControllerJNI.kawRAOPController_CMD_ReceiverSetPasswd_get();
  /**
   * Seven kawRAOPRTSP_ ints: None, followed by six request kinds. Like the other groups, they are
   * plain ints, so a value from another group passed by mistake still compiles.
   */
  public final static int kawRAOPRTSP_None = jCommand_RAOPControllerJNI.kawRAOPRTSP_None_get();
  public final static int kawRAOPRTSP_Options = jCommand_RAOPControllerJNI.kawRAOPRTSP_Options_get();
  public final static int kawRAOPRTSP_Announce = jCommand_RAOPControllerJNI.kawRAOPRTSP_Announce_get();
  public final static int kawRAOPRTSP_Setup = jCommand_RAOPControllerJNI.kawRAOPRTSP_Setup_get();
  public final static int kawRAOPRTSP_Record = jCommand_RAOPControllerJNI.kawRAOPRTSP_Record_get();
  public final static int kawRAOPRTSP_SetParameter = jCommand_RAOPControllerJNI.kawRAOPRTSP_SetParameter_get();
  public final static int kawRAOPRTSP_Flush = jCommand_RAOPControllerJNI.kawRAOPRTSP_Flush_get();
  /**
   * Four receiver state ints, from WaitingForConnection to ProtocolError. A state taken from
   * elsewhere should be compared against these fields with ==. Since they are not constant
   * variables, a switch cannot use them as labels.
   */
  public final static int kawRAOPReceiverState_WaitingForConnection = jCommand_RAOPControllerJNI.kawRAOPReceiverState_WaitingForConnection_get();
  public final static int kawRAOPReceiverState_Connecting = jCommand_RAOPControllerJNI.kawRAOPReceiverState_Connecting_get();
  public final static int kawRAOPReceiverState_Connected = jCommand_RAOPControllerJNI.kawRAOPReceiverState_Connected_get();
  public final static int kawRAOPReceiverState_ProtocolError = jCommand_RAOPControllerJNI.kawRAOPReceiverState_ProtocolError_get();
  /**
   * The IP address monitor module publishes a name and one command id for a change. It follows the
   * same name-then-command layout as the other modules.
   */
  public final static String kawIPAddressMonitor_ModuleName = jCommand_RAOPControllerJNI.kawIPAddressMonitor_ModuleName_get();
  public final static int kawIPAddressMonitor_CMD_Changed = jCommand_RAOPControllerJNI.kawIPAddressMonitor_CMD_Changed_get();
  /**
   * The console input module publishes a name and one command id, for an input line.
   */
  public final static String kawConsoleInput_ModuleName = jCommand_RAOPControllerJNI.kawConsoleInput_ModuleName_get();
  public final static int kawConsoleInput_CMD_InputLine = jCommand_RAOPControllerJNI.kawConsoleInput_CMD_InputLine_get();
  /**
   * Four kDIDLItemType_ ints, None, Item, Container and Fragment. These ints are distinct fields
   * from the String pieces named kDIDL_Item_ and kDIDL_Container_ that follow, and have a
   * different type.
   */
  public final static int kDIDLItemType_None = jCommand_RAOPControllerJNI.kDIDLItemType_None_get();
  public final static int kDIDLItemType_Item = jCommand_RAOPControllerJNI.kDIDLItemType_Item_get();
  public final static int kDIDLItemType_Container = jCommand_RAOPControllerJNI.kDIDLItemType_Container_get();
  public final static int kDIDLItemType_Fragment = jCommand_RAOPControllerJNI.kDIDLItemType_Fragment_get();
  /**
   * From here on, the kDIDL_ Strings form a set of fixed text pieces. They are read once and
   * shared by every caller. Java Strings are immutable, so code that builds output from them must
   * concatenate into a new String or a StringBuilder; it cannot alter the shared values.
   */
  public final static String kDIDL_Header = jCommand_RAOPControllerJNI.kDIDL_Header_get();
  public final static String kDIDL_Footer = jCommand_RAOPControllerJNI.kDIDL_Footer_get();
  public final static String kDIDL_Quote = jCommand_RAOPControllerJNI.kDIDL_Quote_get();
  /**
   * Ten kDIDL_Attribute_ Strings. These are separate from the two kDIDL_Flags_ ints further down
   * that share the Restricted and Searchable suffixes. The attribute fields are text and the flag
   * fields are numbers, so one cannot stand in for the other.
   */
  public final static String kDIDL_Attribute_ID = jCommand_RAOPControllerJNI.kDIDL_Attribute_ID_get();
  public final static String kDIDL_Attribute_ParentID = jCommand_RAOPControllerJNI.kDIDL_Attribute_ParentID_get();
  public final static String kDIDL_Attribute_RefID = jCommand_RAOPControllerJNI.kDIDL_Attribute_RefID_get();
  public final static String kDIDL_Attribute_Restricted = jCommand_RAOPControllerJNI.kDIDL_Attribute_Restricted_get();
  public final static String kDIDL_Attribute_Searchable = jCommand_RAOPControllerJNI.kDIDL_Attribute_Searchable_get();
  public final static String kDIDL_Attribute_ChildCount = jCommand_RAOPControllerJNI.kDIDL_Attribute_ChildCount_get();
  public final static String kDIDL_Attribute_DLNAManaged = jCommand_RAOPControllerJNI.kDIDL_Attribute_DLNAManaged_get();
  public final static String kDIDL_Attribute_IncludeDerived = jCommand_RAOPControllerJNI.kDIDL_Attribute_IncludeDerived_get();
  public final static String kDIDL_Attribute_DLNAProfileID = jCommand_RAOPControllerJNI.kDIDL_Attribute_DLNAProfileID_get();
  public final static String kDIDL_Attribute_DLNAProtocolInfo = jCommand_RAOPControllerJNI.kDIDL_Attribute_DLNAProtocolInfo_get();
  /**
   * Items have Start_Part, Start and End fields. For containers, this interface offers Start_Part
   * and End. Code that writes a container opening builds it from Start_Part, and each piece is a
   * separate getter result.
   */
  public final static String kDIDL_Item_Start_Part = jCommand_RAOPControllerJNI.kDIDL_Item_Start_Part_get();
  public final static String kDIDL_Item_Start = jCommand_RAOPControllerJNI.kDIDL_Item_Start_get();
  public final static String kDIDL_Item_End = jCommand_RAOPControllerJNI.kDIDL_Item_End_get();
  public final static String kDIDL_Container_Start_Part = jCommand_RAOPControllerJNI.kDIDL_Container_Start_Part_get();
  public final static String kDIDL_Container_End = jCommand_RAOPControllerJNI.kDIDL_Container_End_get();
  /**
   * From Title on, most tags come as a triplet: the bare name, _Start and _End. Each part is its
   * own getter, so Java does not check that a _Start piece and its _End piece belong together.
   */
  public final static String kDIDL_Tag_Title = jCommand_RAOPControllerJNI.kDIDL_Tag_Title_get();
  public final static String kDIDL_Tag_Title_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_Title_Start_get();
  public final static String kDIDL_Tag_Title_End = jCommand_RAOPControllerJNI.kDIDL_Tag_Title_End_get();
  public final static String kDIDL_Tag_Creator = jCommand_RAOPControllerJNI.kDIDL_Tag_Creator_get();
  public final static String kDIDL_Tag_Creator_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_Creator_Start_get();
  public final static String kDIDL_Tag_Creator_End = jCommand_RAOPControllerJNI.kDIDL_Tag_Creator_End_get();
  /**
   * CreateClass has a fourth field, Derived_Start, beside its bare name, _Start and _End. Code
   * that writes this tag chooses between the two start fields; both are closed by the same _End
   * field.
   */
  public final static String kDIDL_Tag_CreateClass = jCommand_RAOPControllerJNI.kDIDL_Tag_CreateClass_get();
  public final static String kDIDL_Tag_CreateClass_Derived_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_CreateClass_Derived_Start_get();
  public final static String kDIDL_Tag_CreateClass_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_CreateClass_Start_get();
  public final static String kDIDL_Tag_CreateClass_End = jCommand_RAOPControllerJNI.kDIDL_Tag_CreateClass_End_get();
  public final static String kDIDL_Tag_Date = jCommand_RAOPControllerJNI.kDIDL_Tag_Date_get();
  public final static String kDIDL_Tag_Date_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_Date_Start_get();
  public final static String kDIDL_Tag_Date_End = jCommand_RAOPControllerJNI.kDIDL_Tag_Date_End_get();
  public final static String kDIDL_Tag_Album = jCommand_RAOPControllerJNI.kDIDL_Tag_Album_get();
  public final static String kDIDL_Tag_Album_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_Album_Start_get();
  public final static String kDIDL_Tag_Album_End = jCommand_RAOPControllerJNI.kDIDL_Tag_Album_End_get();
  public final static String kDIDL_Tag_AlbumArtURI = jCommand_RAOPControllerJNI.kDIDL_Tag_AlbumArtURI_get();
  public final static String kDIDL_Tag_AlbumArtURI_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_AlbumArtURI_Start_get();
  public final static String kDIDL_Tag_AlbumArtURI_End = jCommand_RAOPControllerJNI.kDIDL_Tag_AlbumArtURI_End_get();
  public final static String kDIDL_Tag_BGMURI = jCommand_RAOPControllerJNI.kDIDL_Tag_BGMURI_get();
  public final static String kDIDL_Tag_BGMURI_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_BGMURI_Start_get();
  public final static String kDIDL_Tag_BGMURI_End = jCommand_RAOPControllerJNI.kDIDL_Tag_BGMURI_End_get();
  public final static String kDIDL_Tag_StorageMedium = jCommand_RAOPControllerJNI.kDIDL_Tag_StorageMedium_get();
  public final static String kDIDL_Tag_StorageMedium_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_StorageMedium_Start_get();
  public final static String kDIDL_Tag_StorageMedium_End = jCommand_RAOPControllerJNI.kDIDL_Tag_StorageMedium_End_get();
  public final static String kDIDL_Tag_Genre = jCommand_RAOPControllerJNI.kDIDL_Tag_Genre_get();
  public final static String kDIDL_Tag_Genre_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_Genre_Start_get();
  public final static String kDIDL_Tag_Genre_End = jCommand_RAOPControllerJNI.kDIDL_Tag_Genre_End_get();
  public final static String kDIDL_Tag_Class = jCommand_RAOPControllerJNI.kDIDL_Tag_Class_get();
  public final static String kDIDL_Tag_Class_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_Class_Start_get();
  public final static String kDIDL_Tag_Class_End = jCommand_RAOPControllerJNI.kDIDL_Tag_Class_End_get();
  public final static String kDIDL_Tag_ChannelNr = jCommand_RAOPControllerJNI.kDIDL_Tag_ChannelNr_get();
  public final static String kDIDL_Tag_ChannelNr_Start = jCommand_RAOPControllerJNI.kDIDL_Tag_ChannelNr_Start_get();
  public final static String kDIDL_Tag_ChannelNr_End = jCommand_RAOPControllerJNI.kDIDL_Tag_ChannelNr_End_get();
  /**
   * The resource element follows the same triplet of bare name, _Start and _End. The
   * kDIDL_ResAttribute_ fields that follow are separate pieces, each supplied by its own getter.
   */
  public final static String kDIDL_Res = jCommand_RAOPControllerJNI.kDIDL_Res_get();
  public final static String kDIDL_Res_Start = jCommand_RAOPControllerJNI.kDIDL_Res_Start_get();
  public final static String kDIDL_Res_End = jCommand_RAOPControllerJNI.kDIDL_Res_End_get();
  public final static String kDIDL_ResAttribute_ProtocolInfo = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_ProtocolInfo_get();
  public final static String kDIDL_ResAttribute_ProtocolInfo_Start = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_ProtocolInfo_Start_get();
  public final static String kDIDL_ResAttribute_ProtocolInfo_End = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_ProtocolInfo_End_get();
  /**
   * Resolution comes as a bare name and _Start only. Duration, BitRate, ColorDepth and Size, which
   * follow, each have all three parts. Code that handles attributes generically has to allow for
   * groups of different sizes.
   */
  public final static String kDIDL_ResAttribute_Resolution = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_Resolution_get();
  public final static String kDIDL_ResAttribute_Resolution_Start = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_Resolution_Start_get();
  public final static String kDIDL_ResAttribute_Duration = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_Duration_get();
  public final static String kDIDL_ResAttribute_Duration_Start = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_Duration_Start_get();
  public final static String kDIDL_ResAttribute_Duration_End = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_Duration_End_get();
  public final static String kDIDL_ResAttribute_BitRate = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_BitRate_get();
  public final static String kDIDL_ResAttribute_BitRate_Start = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_BitRate_Start_get();
  public final static String kDIDL_ResAttribute_BitRate_End = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_BitRate_End_get();
  public final static String kDIDL_ResAttribute_ColorDepth = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_ColorDepth_get();
  public final static String kDIDL_ResAttribute_ColorDepth_Start = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_ColorDepth_Start_get();
  public final static String kDIDL_ResAttribute_ColorDepth_End = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_ColorDepth_End_get();
  public final static String kDIDL_ResAttribute_Size = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_Size_get();
  public final static String kDIDL_ResAttribute_Size_Start = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_Size_Start_get();
  public final static String kDIDL_ResAttribute_Size_End = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_Size_End_get();
  /**
   * ResumeUpload, UploadedSize, TrackTotal, Lifetime and IFOFileURI each pair a bare name with a
   * Prefix field instead of _Start and _End. ImportURI, just after them, has a single field.
   */
  public final static String kDIDL_ResAttribute_ResumeUpload = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_ResumeUpload_get();
  public final static String kDIDL_ResAttribute_ResumeUploadPrefix = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_ResumeUploadPrefix_get();
  public final static String kDIDL_ResAttribute_UploadedSize = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_UploadedSize_get();
  public final static String kDIDL_ResAttribute_UploadedSizePrefix = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_UploadedSizePrefix_get();
  public final static String kDIDL_ResAttribute_TrackTotal = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_TrackTotal_get();
  public final static String kDIDL_ResAttribute_TrackTotalPrefix = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_TrackTotalPrefix_get();
  public final static String kDIDL_ResAttribute_Lifetime = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_Lifetime_get();
  public final static String kDIDL_ResAttribute_LifetimePrefix = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_LifetimePrefix_get();
  public final static String kDIDL_ResAttribute_IFOFileURI = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_IFOFileURI_get();
  public final static String kDIDL_ResAttribute_IFOFileURIPrefix = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_IFOFileURIPrefix_get();
  public final static String kDIDL_ResAttribute_ImportURI = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_ImportURI_get();
  /**
   * From BitsPerSample down, several attributes have only _Start and _End fields. The closing
   * field for Protection is spelled _END in capitals. Java names are case-sensitive, so code has
   * to use that exact spelling.
   */
  public final static String kDIDL_ResAttribute_BitsPerSample_Start = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_BitsPerSample_Start_get();
  public final static String kDIDL_ResAttribute_BitsPerSample_End = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_BitsPerSample_End_get();
  public final static String kDIDL_ResAttribute_AudioChannelCount = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_AudioChannelCount_get();
  public final static String kDIDL_ResAttribute_AudioChannelCount_Start = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_AudioChannelCount_Start_get();
  public final static String kDIDL_ResAttribute_AudioChannelCount_End = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_AudioChannelCount_End_get();
  public final static String kDIDL_ResAttribute_Protection_Start = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_Protection_Start_get();
  public final static String kDIDL_ResAttribute_Protection_END = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_Protection_END_get();
  public final static String kDIDL_ResAttribute_SampleFreq_Start = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_SampleFreq_Start_get();
  public final static String kDIDL_ResAttribute_SampleFreq_End = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_SampleFreq_End_get();
  public final static String kDIDL_ResAttribute_IFOURI_Start = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_IFOURI_Start_get();
  public final static String kDIDL_ResAttribute_IFOURI_End = jCommand_RAOPControllerJNI.kDIDL_ResAttribute_IFOURI_End_get();
  /**
   * This module publishes its name string alone; no CMD_ ints follow it here.
   */
  public final static String kawUPnPEventModeration_ModuleName = jCommand_RAOPControllerJNI.kawUPnPEventModeration_ModuleName_get();
  /**
   * Five kawUPnPParameter_Allow ints, starting with AllowNoError. They are separate getter
   * results. Whether callers may combine them in one int with | depends on the values the getters
   * return.
   */
  public final static int kawUPnPParameter_AllowNoError = jCommand_RAOPControllerJNI.kawUPnPParameter_AllowNoError_get();
  public final static int kawUPnPParameter_AllowMissing = jCommand_RAOPControllerJNI.kawUPnPParameter_AllowMissing_get();
  public final static int kawUPnPParameter_AllowInvalid = jCommand_RAOPControllerJNI.kawUPnPParameter_AllowInvalid_get();
  public final static int kawUPnPParameter_AllowDuplicate = jCommand_RAOPControllerJNI.kawUPnPParameter_AllowDuplicate_get();
  public final static int kawUPnPParameter_AllowNotAllowedValue = jCommand_RAOPControllerJNI.kawUPnPParameter_AllowNotAllowedValue_get();
  /**
   * Twenty-five UPnP type ids, followed by COUNT and UNKNOWN. Both of those are separate getter
   * results. Whether UNKNOWN falls outside the range zero to COUNT is decided by the getters, so
   * code that sizes a table by COUNT should handle UNKNOWN explicitly.
   */
  public final static int kawUPnPType_ui1 = jCommand_RAOPControllerJNI.kawUPnPType_ui1_get();
  public final static int kawUPnPType_ui2 = jCommand_RAOPControllerJNI.kawUPnPType_ui2_get();
  public final static int kawUPnPType_ui4 = jCommand_RAOPControllerJNI.kawUPnPType_ui4_get();
  public final static int kawUPnPType_i1 = jCommand_RAOPControllerJNI.kawUPnPType_i1_get();
  public final static int kawUPnPType_i2 = jCommand_RAOPControllerJNI.kawUPnPType_i2_get();
  public final static int kawUPnPType_i4 = jCommand_RAOPControllerJNI.kawUPnPType_i4_get();
  public final static int kawUPnPType_int = jCommand_RAOPControllerJNI.kawUPnPType_int_get();
  public final static int kawUPnPType_r4 = jCommand_RAOPControllerJNI.kawUPnPType_r4_get();
  public final static int kawUPnPType_r8 = jCommand_RAOPControllerJNI.kawUPnPType_r8_get();
  public final static int kawUPnPType_number = jCommand_RAOPControllerJNI.kawUPnPType_number_get();
  public final static int kawUPnPType_fixed_14_4 = jCommand_RAOPControllerJNI.kawUPnPType_fixed_14_4_get();
  public final static int kawUPnPType_float = jCommand_RAOPControllerJNI.kawUPnPType_float_get();
  public final static int kawUPnPType_char = jCommand_RAOPControllerJNI.kawUPnPType_char_get();
  public final static int kawUPnPType_string = jCommand_RAOPControllerJNI.kawUPnPType_string_get();
  public final static int kawUPnPType_date = jCommand_RAOPControllerJNI.kawUPnPType_date_get();
  public final static int kawUPnPType_datetime = jCommand_RAOPControllerJNI.kawUPnPType_datetime_get();
  /**
   * datetime_tz and dateTime_tz differ only in the case of one letter. They are two distinct Java
   * fields with two distinct getters, so a typo in the capital still compiles and silently yields
   * the other value.
   */
  public final static int kawUPnPType_datetime_tz = jCommand_RAOPControllerJNI.kawUPnPType_datetime_tz_get();
  public final static int kawUPnPType_dateTime_tz = jCommand_RAOPControllerJNI.kawUPnPType_dateTime_tz_get();
  public final static int kawUPnPType_time = jCommand_RAOPControllerJNI.kawUPnPType_time_get();
  public final static int kawUPnPType_time_tz = jCommand_RAOPControllerJNI.kawUPnPType_time_tz_get();
  public final static int kawUPnPType_boolean = jCommand_RAOPControllerJNI.kawUPnPType_boolean_get();
  public final static int kawUPnPType_bin_base64 = jCommand_RAOPControllerJNI.kawUPnPType_bin_base64_get();
  public final static int kawUPnPType_bin_hex = jCommand_RAOPControllerJNI.kawUPnPType_bin_hex_get();
  public final static int kawUPnPType_uri = jCommand_RAOPControllerJNI.kawUPnPType_uri_get();
  public final static int kawUPnPType_uuid = jCommand_RAOPControllerJNI.kawUPnPType_uuid_get();
  public final static int kawUPnPType_COUNT = jCommand_RAOPControllerJNI.kawUPnPType_COUNT_get();
  public final static int kawUPnPType_UNKNOWN = jCommand_RAOPControllerJNI.kawUPnPType_UNKNOWN_get();
  /**
   * Ten kawUPnPParameterType_ ints, from none through data. They belong to a different family from
   * the kawUPnPType_ ids above, even where the names look alike, such as string. Each has its own
   * getter, and the Java side links nothing between the two groups.
   */
  public final static int kawUPnPParameterType_none = jCommand_RAOPControllerJNI.kawUPnPParameterType_none_get();
  public final static int kawUPnPParameterType_uint32 = jCommand_RAOPControllerJNI.kawUPnPParameterType_uint32_get();
  public final static int kawUPnPParameterType_uint16 = jCommand_RAOPControllerJNI.kawUPnPParameterType_uint16_get();
  public final static int kawUPnPParameterType_uint8 = jCommand_RAOPControllerJNI.kawUPnPParameterType_uint8_get();
  public final static int kawUPnPParameterType_int8 = jCommand_RAOPControllerJNI.kawUPnPParameterType_int8_get();
  public final static int kawUPnPParameterType_int16 = jCommand_RAOPControllerJNI.kawUPnPParameterType_int16_get();
  public final static int kawUPnPParameterType_int32 = jCommand_RAOPControllerJNI.kawUPnPParameterType_int32_get();
  public final static int kawUPnPParameterType_string = jCommand_RAOPControllerJNI.kawUPnPParameterType_string_get();
  public final static int kawUPnPParameterType_bool = jCommand_RAOPControllerJNI.kawUPnPParameterType_bool_get();
  public final static int kawUPnPParameterType_data = jCommand_RAOPControllerJNI.kawUPnPParameterType_data_get();
  /**
   * Four kawUPnPParameterError_ ints, None, CannotParse, InvalidValue and NotAllowedValue. An
   * error result should be compared against these fields. Compile-time checks cannot catch a value
   * from another family passed in its place.
   */
  public final static int kawUPnPParameterError_None = jCommand_RAOPControllerJNI.kawUPnPParameterError_None_get();
  public final static int kawUPnPParameterError_CannotParse = jCommand_RAOPControllerJNI.kawUPnPParameterError_CannotParse_get();
  public final static int kawUPnPParameterError_InvalidValue = jCommand_RAOPControllerJNI.kawUPnPParameterError_InvalidValue_get();
  public final static int kawUPnPParameterError_NotAllowedValue = jCommand_RAOPControllerJNI.kawUPnPParameterError_NotAllowedValue_get();
  /**
   * The attachable control point module publishes a name, Stop and Start commands, and an
   * AVAILABLE_ID. It follows the same layout as the attachable mDNS responder, but every field
   * here is its own getter result.
   */
  public final static String kawUPnPAttachableControlPoint_ModuleName = jCommand_RAOPControllerJNI.kawUPnPAttachableControlPoint_ModuleName_get();
  public final static int kawUPnPAttachableControlPoint_CMD_Stop = jCommand_RAOPControllerJNI.kawUPnPAttachableControlPoint_CMD_Stop_get();
  public final static int kawUPnPAttachableControlPoint_CMD_Start = jCommand_RAOPControllerJNI.kawUPnPAttachableControlPoint_CMD_Start_get();
  public final static int kawUPnPAttachableControlPoint_CMD_AVAILABLE_ID = jCommand_RAOPControllerJNI.kawUPnPAttachableControlPoint_CMD_AVAILABLE_ID_get();
  /**
   * Two further module names, each published without command ids of its own at this point. The
   * core control point's commands follow after the two configuration strings.
   */
  public final static String kawUPnPAttachableDeviceControlPoint_ModuleName = jCommand_RAOPControllerJNI.kawUPnPAttachableDeviceControlPoint_ModuleName_get();
  public final static String kawUPnPCoreControlPoint_ModuleName = jCommand_RAOPControllerJNI.kawUPnPCoreControlPoint_ModuleName_get();
  /**
   * Two configuration Strings, a section name and a file name. They are plain text values. Any
   * lookup that uses them should compare with equals, and they stay fixed for as long as this
   * interface is loaded.
   */
  public final static String kUPnPDeviceMatchingRules_Section = jCommand_RAOPControllerJNI.kUPnPDeviceMatchingRules_Section_get();
  public final static String kawUPnPControlPoint_ConfigFileName = jCommand_RAOPControllerJNI.kawUPnPControlPoint_ConfigFileName_get();
  /**
   * Six command ids for the core control point module. DeviceALive keeps its capital L exactly as
   * written. A reference spelled DeviceAlive would not compile, because no such field is declared.
   */
  public final static int kawUPnPCoreControlPoint_CMD_SearcherInfo = jCommand_RAOPControllerJNI.kawUPnPCoreControlPoint_CMD_SearcherInfo_get();
  public final static int kawUPnPCoreControlPoint_CMD_DeviceALive = jCommand_RAOPControllerJNI.kawUPnPCoreControlPoint_CMD_DeviceALive_get();
  public final static int kawUPnPCoreControlPoint_CMD_SearchDevices = jCommand_RAOPControllerJNI.kawUPnPCoreControlPoint_CMD_SearchDevices_get();
  public final static int kawUPnPCoreControlPoint_CMD_DeviceFound = jCommand_RAOPControllerJNI.kawUPnPCoreControlPoint_CMD_DeviceFound_get();
  public final static int kawUPnPCoreControlPoint_CMD_DeviceLost = jCommand_RAOPControllerJNI.kawUPnPCoreControlPoint_CMD_DeviceLost_get();
  public final static int kawUPnPCoreControlPoint_CMD_ManuallyRemoveDevice = jCommand_RAOPControllerJNI.kawUPnPCoreControlPoint_CMD_ManuallyRemoveDevice_get();
  /**
   * Twenty-one kCDSEntryInfo_ ints, followed by a Count. If these are used as indexes into a
   * per-entry array sized by Count, every value must be at least zero and below Count. The Java
   * side cannot check this, because all of them come from getters.
   */
  public final static int kCDSEntryInfo_Title = jCommand_RAOPControllerJNI.kCDSEntryInfo_Title_get();
  public final static int kCDSEntryInfo_Creator = jCommand_RAOPControllerJNI.kCDSEntryInfo_Creator_get();
  public final static int kCDSEntryInfo_Date = jCommand_RAOPControllerJNI.kCDSEntryInfo_Date_get();
  public final static int kCDSEntryInfo_Genre = jCommand_RAOPControllerJNI.kCDSEntryInfo_Genre_get();
  public final static int kCDSEntryInfo_Album = jCommand_RAOPControllerJNI.kCDSEntryInfo_Album_get();
  public final static int kCDSEntryInfo_ParentID = jCommand_RAOPControllerJNI.kCDSEntryInfo_ParentID_get();
  public final static int kCDSEntryInfo_IsContainer = jCommand_RAOPControllerJNI.kCDSEntryInfo_IsContainer_get();
  public final static int kCDSEntryInfo_UpdateID = jCommand_RAOPControllerJNI.kCDSEntryInfo_UpdateID_get();
  public final static int kCDSEntryInfo_ChildCount = jCommand_RAOPControllerJNI.kCDSEntryInfo_ChildCount_get();
  public final static int kCDSEntryInfo_ItemID = jCommand_RAOPControllerJNI.kCDSEntryInfo_ItemID_get();
  public final static int kCDSEntryInfo_ItemClassName = jCommand_RAOPControllerJNI.kCDSEntryInfo_ItemClassName_get();
  public final static int kCDSEntryInfo_ChannelNr = jCommand_RAOPControllerJNI.kCDSEntryInfo_ChannelNr_get();
  public final static int kCDSEntryInfo_Flags = jCommand_RAOPControllerJNI.kCDSEntryInfo_Flags_get();
  public final static int kCDSEntryInfo_DLNAManaged = jCommand_RAOPControllerJNI.kCDSEntryInfo_DLNAManaged_get();
  public final static int kCDSEntryInfo_CreateClass = jCommand_RAOPControllerJNI.kCDSEntryInfo_CreateClass_get();
  public final static int kCDSEntryInfo_RefID = jCommand_RAOPControllerJNI.kCDSEntryInfo_RefID_get();
  public final static int kCDSEntryInfo_AlbumArtURI = jCommand_RAOPControllerJNI.kCDSEntryInfo_AlbumArtURI_get();
  public final static int kCDSEntryInfo_BGMURI = jCommand_RAOPControllerJNI.kCDSEntryInfo_BGMURI_get();
  public final static int kCDSEntryInfo_BGMURIProtocolInfo = jCommand_RAOPControllerJNI.kCDSEntryInfo_BGMURIProtocolInfo_get();
  public final static int kCDSEntryInfo_StorageMedium = jCommand_RAOPControllerJNI.kCDSEntryInfo_StorageMedium_get();
  public final static int kCDSEntryInfo_XMLNS = jCommand_RAOPControllerJNI.kCDSEntryInfo_XMLNS_get();
  public final static int kCDSEntryInfo_Count = jCommand_RAOPControllerJNI.kCDSEntryInfo_Count_get();
  /**
   * Fifteen kCDSResourceInfo_ ints, followed by their own Count. This group is separate from the
   * kCDSEntryInfo_ group above. An index valid in one group's array says nothing about the other
   * group's array, even where the names overlap, as with AlbumArtURI and ImportURI.
   */
  public final static int kCDSResourceInfo_URI = jCommand_RAOPControllerJNI.kCDSResourceInfo_URI_get();
  public final static int kCDSResourceInfo_ProtocolInfo = jCommand_RAOPControllerJNI.kCDSResourceInfo_ProtocolInfo_get();
  public final static int kCDSResourceInfo_Resolution = jCommand_RAOPControllerJNI.kCDSResourceInfo_Resolution_get();
  public final static int kCDSResourceInfo_Duration = jCommand_RAOPControllerJNI.kCDSResourceInfo_Duration_get();
  public final static int kCDSResourceInfo_BitRate = jCommand_RAOPControllerJNI.kCDSResourceInfo_BitRate_get();
  public final static int kCDSResourceInfo_ColorDepth = jCommand_RAOPControllerJNI.kCDSResourceInfo_ColorDepth_get();
  public final static int kCDSResourceInfo_Size = jCommand_RAOPControllerJNI.kCDSResourceInfo_Size_get();
  public final static int kCDSResourceInfo_ResumeUpload = jCommand_RAOPControllerJNI.kCDSResourceInfo_ResumeUpload_get();
  public final static int kCDSResourceInfo_IFOFileURI = jCommand_RAOPControllerJNI.kCDSResourceInfo_IFOFileURI_get();
  public final static int kCDSResourceInfo_ImportURI = jCommand_RAOPControllerJNI.kCDSResourceInfo_ImportURI_get();
  public final static int kCDSResourceInfo_UploadedSize = jCommand_RAOPControllerJNI.kCDSResourceInfo_UploadedSize_get();
  public final static int kCDSResourceInfo_AudioChannelCount = jCommand_RAOPControllerJNI.kCDSResourceInfo_AudioChannelCount_get();
  public final static int kCDSResourceInfo_TrackTotal = jCommand_RAOPControllerJNI.kCDSResourceInfo_TrackTotal_get();
  public final static int kCDSResourceInfo_LifeTime = jCommand_RAOPControllerJNI.kCDSResourceInfo_LifeTime_get();
  public final static int kCDSResourceInfo_DTCPUploadInfo = jCommand_RAOPControllerJNI.kCDSResourceInfo_DTCPUploadInfo_get();
  public final static int kCDSResourceInfo_Count = jCommand_RAOPControllerJNI.kCDSResourceInfo_Count_get();
  /**
   * Six kDLNAManaged_ ints, starting with None. They are plain ints, so if callers treat them as
   * combinable flags, the bit layout comes entirely from the getters.
   */
  public final static int kDLNAManaged_None = jCommand_RAOPControllerJNI.kDLNAManaged_None_get();
  public final static int kDLNAManaged_UploadContent = jCommand_RAOPControllerJNI.kDLNAManaged_UploadContent_get();
  public final static int kDLNAManaged_CreateChildContainer = jCommand_RAOPControllerJNI.kDLNAManaged_CreateChildContainer_get();
  public final static int kDLNAManaged_DestroyItem = jCommand_RAOPControllerJNI.kDLNAManaged_DestroyItem_get();
  public final static int kDLNAManaged_UploadWithDestroy = jCommand_RAOPControllerJNI.kDLNAManaged_UploadWithDestroy_get();
  public final static int kDLNAManaged_ChangeMetaData = jCommand_RAOPControllerJNI.kDLNAManaged_ChangeMetaData_get();
  /**
   * Four kDTCPUploadInfo_ ints. They are loaded the same way as the groups around them, and
   * nothing on the Java side limits which of them may appear together.
   */
  public final static int kDTCPUploadInfo_None = jCommand_RAOPControllerJNI.kDTCPUploadInfo_None_get();
  public final static int kDTCPUploadInfo_Movable = jCommand_RAOPControllerJNI.kDTCPUploadInfo_Movable_get();
  public final static int kDTCPUploadInfo_V1SE104 = jCommand_RAOPControllerJNI.kDTCPUploadInfo_V1SE104_get();
  public final static int kDTCPUploadInfo_CMI = jCommand_RAOPControllerJNI.kDTCPUploadInfo_CMI_get();
  /**
   * Two kDIDL_Flags_ ints. These are numbers, unlike the kDIDL_Attribute_Restricted and
   * kDIDL_Attribute_Searchable Strings above, even though the suffixes match.
   */
  public final static int kDIDL_Flags_Restricted = jCommand_RAOPControllerJNI.kDIDL_Flags_Restricted_get();
  public final static int kDIDL_Flags_Searchable = jCommand_RAOPControllerJNI.kDIDL_Flags_Searchable_get();
  /**
   * Eight device removal reasons, from Unknown to Forced. A removal event carries one of these as
   * a plain int. Code that logs it by name has to compare it against each field, because nothing
   * here maps a number back to its name.
   */
  public final static int kDeviceRemovalReason_Unknown = jCommand_RAOPControllerJNI.kDeviceRemovalReason_Unknown_get();
  public final static int kDeviceRemovalReason_DiscoveryError = jCommand_RAOPControllerJNI.kDeviceRemovalReason_DiscoveryError_get();
  public final static int kDeviceRemovalReason_ByeBye = jCommand_RAOPControllerJNI.kDeviceRemovalReason_ByeBye_get();
  public final static int kDeviceRemovalReason_FailedToNotify = jCommand_RAOPControllerJNI.kDeviceRemovalReason_FailedToNotify_get();
  public final static int kDeviceRemovalReason_LocalIPAddressChanged = jCommand_RAOPControllerJNI.kDeviceRemovalReason_LocalIPAddressChanged_get();
  public final static int kDeviceRemovalReason_StackStopped = jCommand_RAOPControllerJNI.kDeviceRemovalReason_StackStopped_get();
  public final static int kDeviceRemovalReason_FailedEventSubscriptionRenewal = jCommand_RAOPControllerJNI.kDeviceRemovalReason_FailedEventSubscriptionRenewal_get();
  public final static int kDeviceRemovalReason_Forced = jCommand_RAOPControllerJNI.kDeviceRemovalReason_Forced_get();
  /**
   * Four confidence levels, listed from WillNot to Should. Ranking two levels by the order of this
   * list holds only if the getters return numbers in the same order.
   */
  public final static int kRendererPlayConfidence_WillNot = jCommand_RAOPControllerJNI.kRendererPlayConfidence_WillNot_get();
  public final static int kRendererPlayConfidence_ShouldNot = jCommand_RAOPControllerJNI.kRendererPlayConfidence_ShouldNot_get();
  public final static int kRendererPlayConfidence_May = jCommand_RAOPControllerJNI.kRendererPlayConfidence_May_get();
  public final static int kRendererPlayConfidence_Should = jCommand_RAOPControllerJNI.kRendererPlayConfidence_Should_get();
  /**
   * Five kUPnPDeviceIcon_ ints, covering format (PNG, JPEG) and size (Small, Large), plus NoInfo.
   * Whether a format and a size may be combined in one value depends on the getter results;
   * nothing in Java prevents or checks it.
   */
  public final static int kUPnPDeviceIcon_NoInfo = jCommand_RAOPControllerJNI.kUPnPDeviceIcon_NoInfo_get();
  public final static int kUPnPDeviceIcon_PNG = jCommand_RAOPControllerJNI.kUPnPDeviceIcon_PNG_get();
  public final static int kUPnPDeviceIcon_JPEG = jCommand_RAOPControllerJNI.kUPnPDeviceIcon_JPEG_get();
  public final static int kUPnPDeviceIcon_Small = jCommand_RAOPControllerJNI.kUPnPDeviceIcon_Small_get();
  public final static int kUPnPDeviceIcon_Large = jCommand_RAOPControllerJNI.kUPnPDeviceIcon_Large_get();
  /**
   * Five kDeviceIcon_ ints, followed by a Count. These differ from the kUPnPDeviceIcon_ group just
   * above, both in prefix and in the getters behind them. Code indexing icon fields by these
   * values relies on the getters keeping each one below Count.
   */
  public final static int kDeviceIcon_MimeType = jCommand_RAOPControllerJNI.kDeviceIcon_MimeType_get();
  public final static int kDeviceIcon_Width = jCommand_RAOPControllerJNI.kDeviceIcon_Width_get();
  public final static int kDeviceIcon_Height = jCommand_RAOPControllerJNI.kDeviceIcon_Height_get();
  public final static int kDeviceIcon_ColorDepth = jCommand_RAOPControllerJNI.kDeviceIcon_ColorDepth_get();
  public final static int kDeviceIcon_URL = jCommand_RAOPControllerJNI.kDeviceIcon_URL_get();
  public final static int kDeviceIcon_Count = jCommand_RAOPControllerJNI.kDeviceIcon_Count_get();
  /**
   * The device control point module name, followed by six CMD_ ints and one further int,
   * NoCertificate. NoCertificate lacks the CMD_ part, so it is a different kind of value from the
   * command ids beside it, even though all of them are plain ints.
   */
  public final static String kawUPnPDeviceControlPoint_ModuleName = jCommand_RAOPControllerJNI.kawUPnPDeviceControlPoint_ModuleName_get();
  public final static int kawUPnPDeviceControlPoint_CMD_Subscribe = jCommand_RAOPControllerJNI.kawUPnPDeviceControlPoint_CMD_Subscribe_get();
  public final static int kawUPnPDeviceControlPoint_CMD_UnSubscribe = jCommand_RAOPControllerJNI.kawUPnPDeviceControlPoint_CMD_UnSubscribe_get();
  public final static int kawUPnPDeviceControlPoint_CMD_Release = jCommand_RAOPControllerJNI.kawUPnPDeviceControlPoint_CMD_Release_get();
  public final static int kawUPnPDeviceControlPoint_CMD_Added = jCommand_RAOPControllerJNI.kawUPnPDeviceControlPoint_CMD_Added_get();
  public final static int kawUPnPDeviceControlPoint_CMD_Removed = jCommand_RAOPControllerJNI.kawUPnPDeviceControlPoint_CMD_Removed_get();
  public final static int kawUPnPDeviceControlPoint_CMD_AVAILABLE_ID = jCommand_RAOPControllerJNI.kawUPnPDeviceControlPoint_CMD_AVAILABLE_ID_get();
  public final static int kawUPnPDeviceControlPoint_NoCertificate = jCommand_RAOPControllerJNI.kawUPnPDeviceControlPoint_NoCertificate_get();
  /**
   * The service control point publishes a name, one event command and its own AVAILABLE_ID. That
   * AVAILABLE_ID is separate from the identically suffixed fields of the other modules.
   */
  public final static String kawUPnPServiceControlPoint_ModuleName = jCommand_RAOPControllerJNI.kawUPnPServiceControlPoint_ModuleName_get();
  public final static int kawUPnPServiceControlPoint_CMD_Event = jCommand_RAOPControllerJNI.kawUPnPServiceControlPoint_CMD_Event_get();
  public final static int kawUPnPServiceControlPoint_CMD_AVAILABLE_ID = jCommand_RAOPControllerJNI.kawUPnPServiceControlPoint_CMD_AVAILABLE_ID_get();
  /**
   * This is the last initializer in textual order, so it runs only after every getter above has
   * returned. If any getter throws, the first read fails with ExceptionInInitializerError, the
   * fields after it are never assigned, and every later read of any field in this interface fails
   * with NoClassDefFoundError.
   */
  public final static int kawUPnPStateVariableRangeMapper_UInt32 = jCommand_RAOPControllerJNI.kawUPnPStateVariableRangeMapper_UInt32_get();
}
