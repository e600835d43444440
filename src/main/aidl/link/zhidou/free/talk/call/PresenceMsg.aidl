package link.zhidou.free.talk.call;

parcelable PresenceMsg;
