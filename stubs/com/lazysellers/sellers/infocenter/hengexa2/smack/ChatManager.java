package com.lazysellers.sellers.infocenter.hengexa2.smack;

import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPTCPConnection;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement for Smack's ChatManager (one per connection): makes chats and hands each arriving
 * message to its chat's listener and to every listener added with addChatListener.
 */
public class ChatManager {

    private static final Map<XMPPTCPConnection, ChatManager> managers = new WeakHashMap<>();
    private final XMPPTCPConnection connection;
    private final Map<String, Chat> chats = new ConcurrentHashMap<>();
    private final List<ChatMessageListener> listeners = new CopyOnWriteArrayList<>();

    private ChatManager(XMPPTCPConnection connection) {
        this.connection = connection;
    }

    public static synchronized ChatManager getInstanceFor(XMPPTCPConnection connection) {
        ChatManager manager = managers.get(connection);
        if (manager == null) {
            manager = new ChatManager(connection);
            managers.put(connection, manager);
        }
        return manager;
    }

    public XMPPTCPConnection getConnection() {
        return connection;
    }

    public Chat createChat(String userJid, ChatMessageListener listener) {
        Chat chat = new Chat(this, userJid, listener);
        chats.put(bare(userJid), chat);
        return chat;
    }

    /**
     * Unlike Smack, where addChatListener takes a ChatManagerListener that is told only when a
     * chat is created, this stub takes a message listener and calls it with every message that
     * arrives, as deliver does.
     */
    public void addChatListener(ChatMessageListener listener) {
        listeners.add(listener);
    }

    public void removeChatListener(ChatMessageListener listener) {
        listeners.remove(listener);
    }

    /** Called by the connection for each message it receives. */
    public void deliver(Message message) {
        Chat chat = chats.get(bare(message.getFrom()));
        if (chat == null) {
            chat = createChat(message.getFrom(), null);
        }
        if (chat.listener != null) {
            chat.listener.processMessage(chat, message);
        }
        for (ChatMessageListener l : listeners) {
            l.processMessage(chat, message);
        }
    }

    private static String bare(String jid) {
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }
}
