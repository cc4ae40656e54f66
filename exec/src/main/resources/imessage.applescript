-- Sends a message over iMessage in Messages: osascript imessage.applescript NUMBER MESSAGE
on run argv
	set targetNumber to item 1 of argv
	set messageText to item 2 of argv
	tell application "Messages"
		set targetService to 1st account whose service type = iMessage
		set targetBuddy to participant targetNumber of targetService
		send messageText to targetBuddy
	end tell
end run
